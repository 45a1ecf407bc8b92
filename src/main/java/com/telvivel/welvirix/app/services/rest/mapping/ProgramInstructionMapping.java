/*
 * Maps the instruction list of one RecipeStep into ProgramInstruction rows and their
 * ProgramInstructionVib links. Each instruction is found or inserted by a key built from its
 * position and the step id, then filled from its property map. It is queued together with the
 * syncRelations result for its links. After the loop every collected link is stored in one
 * transaction, and only then are the queued instructions updated, so the links exist before the
 * rows are rewritten. The queue and the collected links live in instance fields that map appends
 * to.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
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
 * Maps a recipe step's instruction list into ProgramInstruction rows keyed by position, and links
 * each row to its Vib ids.
 */
public class ProgramInstructionMapping extends BaseMapping<List<ProgramInstruction>, RecipeStep> {

    private static final String durationNoteKey = "duration_note";

    private static final String additionalNoteKey = "additional_note";

    private static final String restrictedToVibsKey = "restricted_to_vibs";

    private static final String targetApplianceKey = "target_appliance";

    private static final String hcRequirementsKey = "hc_requirements";

    private static final String hcCommandStringKey = "hc_command_string";

    /**
     * Holds the links from every instruction handled by this instance; persistInstructionVibs
     * writes them together.
     */
    private final List<ProgramInstructionVib> instructionVibs = CollectionUtils.listOf();

    /**
     * Pairs each instruction with the syncRelations result. commitPending calls update() for true
     * and for false, since every instruction is already stored.
     */
    private final List<Pair<ProgramInstruction, Boolean>> pendingSaves = CollectionUtils.listOf();

    public ProgramInstructionMapping(DaoManager appContext) {
        super(appContext);
    }

    /**
     * Inserts a Vib row for the id when loadSafely finds none, so each link refers to a stored
     * Vib.
     */
    private void ensureContentTitle(String vibrationId) {
        AbstractDao<Vib, String> vibDao = daoSession.getVibDao();
        Vib vib = DaoExtensionsKt.loadSafely(vibDao, vibrationId);
        if (vib == null) {
            vib = new Vib();
            vib.setVibrationId(vibrationId);
            vibDao.insert(vib);
        }
    }

    private ProgramInstruction findInstruction(String primaryKey) {
        return (ProgramInstruction) daoSession.getProgramInstructionDao().queryBuilder().where(
                ProgramInstructionDao.Properties.primaryKey.eq(primaryKey)
        ).unique();
    }

    /**
     * A new instruction is inserted at once with its recipe step id, so the update() calls in
     * commitPending act on an existing row.
     */
    private ProgramInstruction getOrCreateInstruction(String primaryKey, RecipeStep recipeStep) {
        ProgramInstruction instruction = findInstruction(primaryKey);
        if (instruction == null) {
            instruction = new ProgramInstruction(primaryKey);
            instruction.setRecipeStepId(recipeStep.getId());
            daoSession.getProgramInstructionDao().insert(instruction);
        }
        return instruction;
    }
    /**
     * Runs after the vibs are stored. resetInstructionVibs drops each cached vib list before the row is
     * written.
     */
    private void commitPending() {
        for (Pair<ProgramInstruction, Boolean> instruction : pendingSaves) {
            ProgramInstruction item = instruction.first;
            Boolean dirty = instruction.second;
            item.resetInstructionVibs();
            if (dirty) {
                item.update();
            } else {
                item.update();
            }
        }
    }

    private boolean syncVibs(ProgramInstruction instance) {
        boolean dirty = syncRelations(instance.getInstructionVibs(), instructionVibs);
        instance.resetInstructionVibs();
        return dirty;
    }

    /**
     * Makes sure the Vib exists, then reuses the link for this instruction key and vib id or
     * builds a new one. A new link stays unsaved until persistInstructionVibs runs.
     */
    private ProgramInstructionVib getOrCreateInstructionVib(String programInstructionId, String vibId) {
        ensureContentTitle(vibId);
        ProgramInstructionVib dbValue = (ProgramInstructionVib) daoSession.getProgramInstructionVibDao().queryBuilder().where(
                ProgramInstructionVibDao.Properties.programInstructionPk.eq(programInstructionId),
                ProgramInstructionVibDao.Properties.vibPk.eq(vibId)
        ).unique();
        if (dbValue == null) {
            dbValue = new ProgramInstructionVib();
            dbValue.setVibrationId(vibId);
            dbValue.setProgramInstructionId(programInstructionId);
        }
        return dbValue;
    }

    private List<ProgramInstructionVib> buildInstructionVibs(String programInstructionId, List<String> rawValue) {
        List<ProgramInstructionVib> vibs = CollectionUtils.listOf();
        // A missing restricted_to_vibs list gives an empty result, so the instruction ends up with
        // no links.
        if (rawValue != null) {
            for (String value : rawValue) {
                ProgramInstructionVib instructionVib = getOrCreateInstructionVib(programInstructionId, value);
                vibs.add(instructionVib);
            }
        }
        return vibs;
    }

    private void persistInstructionVibs() {
        // Skips the transaction when nothing was collected.
        if (!instructionVibs.isEmpty()) {
            daoSession.getProgramInstructionVibDao().insertOrReplaceInTx(instructionVibs);
        }
    }

    @Override
    public List<ProgramInstruction> map(Object input, RecipeStep target) {
        List<Map<String, Object>> instructions = (List<Map<String, Object>>) input;
        List<ProgramInstruction> instructionList = CollectionUtils.listOf();
        int index = 0;
        for (Map<String, Object> properties : instructions) {
            // The key depends on the zero-based position in the backend list, so the first
            // instruction of a step always maps to index 0, and reordering the list reassigns
            // rows.
            String primaryKey = ProgramInstruction.buildPrimaryKey(index, target.getId());
            ProgramInstruction instruction = getOrCreateInstruction(primaryKey, target);
            instruction.setSequenceNumber(index);
            // Property keys do not follow the setter names: duration_note fills unit,
            // additional_note fills min, hc_requirements fills tag and hc_command_string fills the
            // default value.
            instruction.setUnit((String) properties.get(durationNoteKey));
            instruction.setMin((String) properties.get(additionalNoteKey));
            instruction.setMax((String) properties.get(targetApplianceKey));
            instruction.setTag((String) properties.get(hcRequirementsKey));
            instruction.setDefaultValue((String) properties.get(hcCommandStringKey));
            String group = (String) properties.get(targetApplianceKey);
            // This second setMax decides the stored value: target_appliance when present,
            // otherwise "Oven".
            if (group != null) {
                instruction.setMax(group);
            } else {
                instruction.setMax("Oven");
            }
            instruction.setRecipeStep(target);
            instructionList.add(instruction);

            List<String> vibIds = (List<String>) properties.get(restrictedToVibsKey);
            List<ProgramInstructionVib> vibs = buildInstructionVibs(primaryKey, vibIds);
            List<ProgramInstructionVib> previousVibs;
            // A DaoException from resolving the relation falls back to an empty previous list, so
            // every new link counts as added.
            try {
                previousVibs = instruction.getInstructionVibs();
            } catch (DaoException e) {
                previousVibs = CollectionUtils.listOf();
            }
            // syncRelations also saves the links the backend dropped; its result only travels with
            // the instruction into pendingSaves.
            boolean dirty = syncRelations(previousVibs, vibs);
            pendingSaves.add(new Pair<>(instruction, dirty));
            // Links are added to the shared list after the comparison, so each instruction's sync
            // sees only its own new links.
            instructionVibs.addAll(vibs);
            index++;
        }
        //save the vibs separately before committing the instructions
        persistInstructionVibs();
        commitPending();


        return instructionList;
    }
}
