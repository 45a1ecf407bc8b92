package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction2;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionDao;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionVib;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionVibDao;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.model.dao.Vib;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Maps a recipe step's instruction list into ProgramInstruction2 rows keyed by position, and links
 * each row to its Vib ids.
 */
public class ProgramInstructionMapping extends BaseMapping<List<ProgramInstruction2>, RecipeStep> {

    private static final String durationNoteKey = "duration_note";

    private static final String additionalNoteKey = "additional_note";

    private static final String restrictedToVibsKey = "restricted_to_vibs";

    private static final String targetApplianceKey = "target_appliance";

    private static final String hcRequirementsKey = "hc_requirements";

    private static final String hcCommandStringKey = "hc_command_string";

    /**
     * These fields live as long as the instance and are only ever added to. Each map call persists
     * and commits everything collected so far.
     */
    private final List<ProgramInstructionVib> instructionVibs = CollectionUtils.listOf();

    /**
     * Pairs each instruction with the syncRelations result. commitPending calls update() for true
     * and insert() for false.
     */
    private final List<Pair<ProgramInstruction2, Boolean>> pendingSaves = CollectionUtils.listOf();

    public ProgramInstructionMapping(DaoManager appContext) {
        super(appContext);
    }

    private void ensureContentTitle(String vibrationId) {
        AbstractDao<Vib, String> vibDao = daoSession.getVibDao();
        Vib vib = DaoExtensionsKt.loadSafely(vibDao, vibrationId);
        if (vib == null) {
            vib = new Vib();
            vib.setVibrationId(vibrationId);
            vibDao.insert(vib);
        }
    }

    private ProgramInstruction2 findInstruction(String primaryKey) {
        return (ProgramInstruction2) daoSession.getProgramInstructionDao().queryBuilder().where(
                ProgramInstructionDao.Properties.primaryKey.eq(primaryKey)
        ).unique();
    }

    /**
     * A new instruction gets the step's primary key as owner and is handed to the instruction dao
     * straight away.
     */
    private ProgramInstruction2 getOrCreateInstruction(String primaryKey, RecipeStep recipeStep) {
        ProgramInstruction2 instruction = findInstruction(primaryKey);
        if (instruction == null) {
            instruction = new ProgramInstruction2(primaryKey);
            instruction.setOwnerId(recipeStep.getPrimaryKey());
            daoSession.getProgramInstructionDao().insert(instruction);
        }
        return instruction;
    }
    /**
     * Runs after the vibs are stored. resetVibs drops each cached vib list before the row is
     * written.
     */
    private void commitPending() {
        for (Pair<ProgramInstruction2, Boolean> instruction : pendingSaves) {
            ProgramInstruction2 item = instruction.first;
            Boolean dirty = instruction.second;
            item.resetVibs();
            if (dirty) {
                item.update();
            } else {
                item.insert();
            }
        }
    }

    private boolean syncVibs(ProgramInstruction2 instance) {
        boolean dirty = syncRelations(instance.getVibs(), instructionVibs);
        instance.resetVibs();
        return dirty;
    }

    /**
     * Creates the Vib row first, then finds the link by instruction key and vib id. A new link is
     * not stored here.
     */
    private ProgramInstructionVib getOrCreateInstructionVib(String programInstructionId, String vibId) {
        ensureContentTitle(vibId);
        ProgramInstructionVib dbValue = (ProgramInstructionVib) daoSession.getProgramInstructionVibDao().queryBuilder().where(
                ProgramInstructionVibDao.Properties.programInstructionId.eq(programInstructionId),
                ProgramInstructionVibDao.Properties.vibrationId.eq(vibId)
        ).unique();
        if (dbValue == null) {
            dbValue = new ProgramInstructionVib();
            dbValue.setVibrationId(vibId);
            dbValue.setProgramInstructionId(programInstructionId);
        }
        return dbValue;
    }

    /**
     * Null input gives an empty list.
     */
    private List<ProgramInstructionVib> buildInstructionVibs(String programInstructionId, List<String> rawValue) {
        List<ProgramInstructionVib> vibs = CollectionUtils.listOf();
        if (rawValue != null) {
            for (String value : rawValue) {
                ProgramInstructionVib instructionVib = getOrCreateInstructionVib(programInstructionId, value);
                vibs.add(instructionVib);
            }
        }
        return vibs;
    }

    private void persistInstructionVibs() {
        if (!instructionVibs.isEmpty()) {
            daoSession.getProgramInstructionVibDao().insertOrReplaceInTx(instructionVibs);
        }
    }

    @Override
    public List<ProgramInstruction2> map(Object input, RecipeStep target) {
        List<Map<String, Object>> instructions = (List<Map<String, Object>>) input;
        List<ProgramInstruction2> instructionList = CollectionUtils.listOf();
        // Counts every input entry, starting at 0.
        int index = 0;
        for (Map<String, Object> properties : instructions) {
            // The key is built from the list position and the step's key, so reordering the input
            // maps entries onto other rows.
            String primaryKey = ProgramInstruction2.buildKey(index, target.getPrimaryKey());
            ProgramInstruction2 instruction = getOrCreateInstruction(primaryKey, target);
            instruction.setIndex(index);
            instruction.setName((String) properties.get(durationNoteKey));
            instruction.setDetail((String) properties.get(additionalNoteKey));
            instruction.setGroup((String) properties.get(targetApplianceKey));
            instruction.setCode((String) properties.get(hcRequirementsKey));
            instruction.setCategory((String) properties.get(hcCommandStringKey));
            // Falls back to "Oven" when no target appliance is given.
            String group = (String) properties.get(targetApplianceKey);
            if (group != null) {
                instruction.setGroup(group);
            } else {
                instruction.setGroup("Oven");
            }
            instruction.setOwner(target);
            instructionList.add(instruction);

            List<String> vibIds = (List<String>) properties.get(restrictedToVibsKey);
            List<ProgramInstructionVib> vibs = buildInstructionVibs(primaryKey, vibIds);
            List<ProgramInstructionVib> previousVibs;
            // greenDAO throws DaoException when a relation is read from an entity that is not
            // attached to a session. That case counts as having no previous vibs.
            try {
                previousVibs = instruction.getVibs();
            } catch (DaoException e) {
                previousVibs = CollectionUtils.listOf();
            }
            boolean dirty = syncRelations(previousVibs, instruction.getVibs());
            pendingSaves.add(new Pair<>(instruction, dirty));
            instructionVibs.addAll(vibs);
            index++;
        }
        //save the vibs separately before committing the instructions
        persistInstructionVibs();
        commitPending();


        return instructionList;
    }
}
