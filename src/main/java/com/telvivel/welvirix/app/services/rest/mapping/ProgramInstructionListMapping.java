package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionDao;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionVib;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionVibDao;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.model.dao.Vib;
import com.telvivel.welvirix.app.model.dao.VibDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

/**
 * Maps a recipe step's instructions in list order, with the index as sequence number and as part
 * of the key.
 */
public class ProgramInstructionListMapping extends BaseMapper<List<ProgramInstruction>, RecipeStep> {

    private static final String DURATION_NOTE_KEY = "duration_note";
    private static final String ADDITIONAL_NOTE_KEY = "additional_note";
    private static final String RESTRICTED_TO_VIBS_KEY = "restricted_to_vibs";
    private static final String TARGET_APPLIANCE_KEY = "target_appliance";
    private static final String HC_REQUIREMENTS_KEY = "hc_requirements";
    private static final String HC_COMMAND_STRING_KEY = "hc_command_string";
    private final List<ProgramInstructionVib> instructionVibs = CollectionUtils.listOf();
    /**
     * Each instruction is paired with whether its join rows changed, and this decides in
     * saveInstructions between a forced update and a publish only when dirty.
     */
    private final List<Pair<ProgramInstruction, Boolean>> vibLinks = CollectionUtils.listOf();

    public ProgramInstructionListMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<ProgramInstruction> map(Object source, RecipeStep parent) {
        List<Map<String, Object>> data = (List<Map<String, Object>>) source;
        List<ProgramInstruction> programInstructions = CollectionUtils.listOf();
        int i = 0;

        for (Map<String, Object> instructionNode : data) {
            // The key comes from position and step key, so reordering the input changes which
            // stored row each entry updates.
            String dbKey = ProgramInstruction.buildPrimaryKey(i, parent.getId());
            ProgramInstruction dbInstruction = getOrCreateInstruction(dbKey, parent);
            dbInstruction.setSequenceNumber(i);
            dbInstruction.setUnit((String) instructionNode.get(DURATION_NOTE_KEY));
            // Field names differ from the stored columns: the additional note goes to min, the
            // target appliance to max, the requirements to tag, and the command string to the
            // default value.
            dbInstruction.setMin((String) instructionNode.get(ADDITIONAL_NOTE_KEY));
            dbInstruction.setMax((String) instructionNode.get(TARGET_APPLIANCE_KEY));
            dbInstruction.setTag((String) instructionNode.get(HC_REQUIREMENTS_KEY));
            dbInstruction.setDefaultValue((String) instructionNode.get(HC_COMMAND_STRING_KEY));
            String targetAppliance = (String) instructionNode.get(TARGET_APPLIANCE_KEY);
            // Max is written twice; this second write wins and defaults to "Oven" when no target
            // appliance is given.
            if (targetAppliance != null) {
                dbInstruction.setMax(targetAppliance);
            } else {
                dbInstruction.setMax("Oven");
            }
            dbInstruction.setRecipeStep(parent);
            programInstructions.add(dbInstruction);

            List<String> rawVibIds = (List<String>) instructionNode.get(RESTRICTED_TO_VIBS_KEY);
            List<ProgramInstructionVib> vibs = mapVibs(dbKey, rawVibIds);
            List<ProgramInstructionVib> joins;
            try {
                // A DaoException on the relation gives an empty join list.
                joins = dbInstruction.getInstructionVibs();
            } catch (DaoException ignore) {
                joins = CollectionUtils.listOf();
            }
            boolean joinsModified = syncList(joins, vibs);
            vibLinks.add(new Pair<>(dbInstruction, joinsModified));

            instructionVibs.addAll(vibs);

            ++i;
        }

        // Join rows are saved before instructions publish, so listeners see the new links.
        saveVibs();
        saveInstructions();

        return programInstructions;
    }

    /**
     * New instructions are inserted at once so their key exists before join rows refer to it.
     */
    private ProgramInstruction getOrCreateInstruction(String dbKey, RecipeStep parent) {
        ProgramInstruction dbInstruction = findAccount(dbKey);
        if (dbInstruction == null) {
            dbInstruction = new ProgramInstruction(dbKey);
            dbInstruction.setRecipeStepId(parent.getId());
            daoSession.getProgramInstructionDao().insert(dbInstruction);
        }

        return dbInstruction;
    }

    private ProgramInstruction findAccount(String primaryKey) {
        return daoSession.getProgramInstructionDao()
                .queryBuilder()
                .where(ProgramInstructionDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }

    /**
     * A missing vib list gives no joins.
     */
    private List<ProgramInstructionVib> mapVibs(String instructionKey, List<String> rawVibIds) {
        List<ProgramInstructionVib> instruction = CollectionUtils.listOf();
        if (rawVibIds != null) {
            for (String rawVibId : rawVibIds) {
                ProgramInstructionVib dbInstructionVib = getOrCreateVib(instructionKey, rawVibId);
                instruction.add(dbInstructionVib);
            }
        }

        return instruction;
    }

    private void saveInstructions() {
        for (Pair<ProgramInstruction, Boolean> vibLink : vibLinks) {
            ProgramInstruction dbInstruction = vibLink.first;
            boolean joinsModified = vibLink.second;
            dbInstruction.resetInstructionVibs();
            if (joinsModified) {// join table entries changed
                dbInstruction.publishUpdate();
            } else {
                dbInstruction.publishIfDirty();
            }
        }
    }

    private void saveVibs() {
        if (!instructionVibs.isEmpty()) {
            daoSession.getProgramInstructionVibDao().saveInTx(instructionVibs);
        }
    }

    private boolean hasChangedVibs(ProgramInstruction dbInstruction) {
        boolean changes = syncList(dbInstruction.getInstructionVibs(), instructionVibs);
        dbInstruction.resetInstructionVibs();

        return changes;
    }

    /**
     * The vibration row is made to exist first so the join refers to a stored row.
     */
    private ProgramInstructionVib getOrCreateVib(String instructionKey, String rawVibId) {
        ensureVib(rawVibId);
        ProgramInstructionVib dbInstructionVib = daoSession.getProgramInstructionVibDao()
                .queryBuilder()
                .where(ProgramInstructionVibDao.Properties.programInstructionPk.eq(instructionKey),
                        ProgramInstructionVibDao.Properties.vibPk.eq(rawVibId))
                .unique();

        if (dbInstructionVib == null) {
            dbInstructionVib = new ProgramInstructionVib();
            dbInstructionVib.setVibrationId(rawVibId);
            dbInstructionVib.setProgramInstructionId(instructionKey);
        }

        return dbInstructionVib;
    }

    private void ensureVib(String rawVibId) {
        VibDao vibDao = daoSession.getVibDao();
        Vib dbVib = vibDao.load(rawVibId);
        if (dbVib == null) {
            dbVib = new Vib(rawVibId);
            vibDao.insert(dbVib);
        }
    }
}
