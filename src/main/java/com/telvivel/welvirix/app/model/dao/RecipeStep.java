/*
 * Persistent step of a recipe holding its text, position and id. It links to its Recipe by
 * recipeId and to an AlternativeSetting by setting name, and it has a list of ProgramInstructions
 * queried by its id. Both to-one links load lazily through the attached session and cache the
 * entity with its key. The list loads once and stays until reset. Text, list, position and
 * alternative setting are also published as Observables that emit the current value and read it
 * again on each change event, each through cache.cache under its own key. DAO operations throw
 * DaoException until a session is attached.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class RecipeStep extends BaseEntity<RecipeStep> {

    /**
     * Joins a fixed prefix, the position and the recipe id with dashes. Position 2 and recipe id
     * "r7" give "RecipeStepPrimary-2-r7", and a null recipeId becomes the text "null".
     */
    static public String buildPrimaryKey(final int position, final String recipeId) {
        return "RecipeStepPrimary-" + position + "-" + recipeId;
    }

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient RecipeStepDao dao;

    /**
     * Foreign key used by getContent. It is stored apart from the cached Recipe, so setting it
     * directly takes effect at the next lookup.
     */
    private String recipeId;
    /**
     * This name is the key that getAlternativeSetting passes to the alternative setting DAO's
     * load.
     */
    private String alternativeSettingName;

    private String id;
    private Integer position;

    private String text;

    private List<ProgramInstruction> programInstructions;

    /**
     * Key that the cached Recipe in content was loaded for; it tracks recipeId.
     */
    private transient String cachedContentId;
    /** To-one relationship, resolved on first access. */
    private Recipe content;

    private transient String cachedAlternativeSettingId;
    /** To-one relationship, resolved on first access. */
    private AlternativeSetting alternativeSetting;

// KEEP METHODS - put your custom methods here

    private Observable<String> textSource() {
        final RecipeStep self = this;
        // The streams in this class start from this entity's change subject, not from
        // getChangeSubject().getObservable().
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(e -> self.textValue(e));
    }

    public Observable<String> getTextObservable() {
        final RecipeStep self = this;
        return cache.cache("RecipeStep.getTextObservable", () -> self.textSource());
    }

    private String textValue(final Event2 event) {
        return getText();
    }

    private Observable<List<ProgramInstruction>> programInstructionsSource() {
        final RecipeStep self = this;
        // Each emission returns the list cached by getProgramInstructions, so after a change event
        // subscribers get the same list object again unless resetProgramInstructions ran in
        // between.
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(e -> self.programInstructionsValue(e));
    }


    public Observable<List<ProgramInstruction>> getProgramInstructionListObservable() {
        final RecipeStep self = this;
        return cache.cache("RecipeStep.getProgramInstructionListObservable", () -> self.programInstructionsSource());
    }

    private List<ProgramInstruction> programInstructionsValue(final Event2 event) {
        return getProgramInstructions();
    }

    private Observable<Integer> positionSource() {
        final RecipeStep self = this;
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(e -> self.positionValue(e));
    }

    /**
     * Position is a nullable Integer, so this stream can emit null before a position is set.
     */
    private Integer positionValue(final Event2 event) {
        return getPosition();
    }

    public Observable<Integer> getPositionObservable() {
        final RecipeStep self = this;
        return cache.cache("RecipeStep.getPositionObservable", () -> self.positionSource());
    }

    private Observable<AlternativeSetting> alternativeSettingSource() {
        final RecipeStep self = this;
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(e -> self.alternativeSettingValue(e));
    }

    public Observable<AlternativeSetting> getAlternativeSettingObservable() {
        final RecipeStep self = this;
        return cache.cache("RecipeStep.getAlternativeSettingObservable", () -> self.alternativeSettingSource());
    }

    /**
     * Goes through getAlternativeSetting, so an emission may query the DAO, and when it does it
     * throws DaoException if the entity is detached.
     */
    private AlternativeSetting alternativeSettingValue(final Event2 event) {
        return getAlternativeSetting();
    }

    // KEEP METHODS END

    public RecipeStep() {
    }

    public RecipeStep(String id) {
        this.id = id;
    }

    public RecipeStep(String recipeId, String alternativeSettingName, String id, Integer position, String text) {
        this.recipeId = recipeId;
        this.alternativeSettingName = alternativeSettingName;
        this.id = id;
        this.position = position;
        this.text = text;
    }

    /**
     * Null detaches the entity: dao becomes null, and DAO calls and lazy lookups throw
     * DaoException.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getRecipeStepDao() : null;
    }

    public void deleteFromDatabase() {
        checkAttached();
        dao.delete(this);
    }

    public String getId() {
        return id;
    }

    public Integer getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public String getAlternativeSettingName() {
        return alternativeSettingName;
    }

    public String getRecipeId() {
        return recipeId;
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getContent() {
        String __key = this.recipeId;
        // Reloads when no key is cached or the cached key is not the same as recipeId. A null
        // recipeId keeps the cache key null, so every call queries again.
        if (cachedContentId == null || cachedContentId != __key) {
            checkAttached();
            Recipe contentNew = daoSession.getRecipeDao().load(__key);
            synchronized (this) {
                content = contentNew;
                cachedContentId = __key;
            }
        }
        return content;
    }

    public void setContent(Recipe content) {
        synchronized (this) {
            this.content = content;
            // recipeId comes from the Recipe's getRecipeId() and the cache key is set to match, so
            // the next getContent returns this object without a query; null clears the link.
            recipeId = content == null ? null : content.getRecipeId();
            cachedContentId = recipeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public AlternativeSetting getAlternativeSetting() {
        String __key = this.alternativeSettingName;
        if (cachedAlternativeSettingId == null || cachedAlternativeSettingId != __key) {
            checkAttached();
            AlternativeSetting alternativeSettingNew = daoSession.getAlternativeSettingDao().load(__key);
            synchronized (this) {
                alternativeSetting = alternativeSettingNew;
                cachedAlternativeSettingId = __key;
            }
        }
        return alternativeSetting;
    }

    public void setAlternativeSetting(AlternativeSetting alternativeSetting) {
        synchronized (this) {
            this.alternativeSetting = alternativeSetting;
            // The stored name is read from getSettingName(), the same key that
            // getAlternativeSetting later loads by.
            alternativeSettingName = alternativeSetting == null ? null : alternativeSetting.getSettingName();
            cachedAlternativeSettingId = alternativeSettingName;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ProgramInstruction> getProgramInstructions() {
        if (programInstructions == null) {
            checkAttached();
            // The query runs outside the lock, and the result is stored only if no other thread
            // stored a list in the meantime. Concurrent first calls therefore all return the first
            // stored list.
            List<ProgramInstruction> programInstructionsNew = daoSession.getProgramInstructionDao().queryByRecipeStepPk(id);
            synchronized (this) {
                if(programInstructions == null) {
                    programInstructions = programInstructionsNew;
                }
            }
        }
        return programInstructions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProgramInstructions() {
        // Only drops the cached list; nothing in the database changes.
        programInstructions = null;
    }

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        updateRelations();
        deleteFromDatabase();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
        // Writes every instruction of the step in one transaction with insert-or-replace. Fetching
        // the list first runs the lazy query when it has not been loaded yet.
        daoSession.getProgramInstructionDao().insertOrReplaceInTx(getProgramInstructions());
    }

    public void refresh() {
        checkAttached();
        dao.refresh(this);
    }

    public void update() {
        checkAttached();
        dao.update(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAlternativeSettingName(String alternativeSettingName) {
        this.alternativeSettingName = alternativeSettingName;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

}
