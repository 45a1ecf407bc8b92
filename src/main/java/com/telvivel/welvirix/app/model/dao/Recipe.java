package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

/**
 * Recipe entity linked to one Content category by categoryId. Ingredient lists and steps are
 * matched on recipeId.
 */
public class Recipe extends BaseEntity<Recipe> {

	private transient DaoSession daoSession;
	private transient RecipeDao dao;

	private Content recipeCategory;

	private String categoryId;

	private String recipeId;

	private String name;

	/**
	 * Nutrition values are boxed and may be null, so unboxing without a check throws
	 * NullPointerException.
	 */
	private Integer carbohydrate;
	private Integer fiber;
	private Integer sugar;

	private Integer fat;
	private Integer kcal;
	private Integer sodium;
	private Integer cholesterol;

	private Integer difficulty;
	private Integer protein;

	/**
	 * servings is kept as text, not as a number.
	 */
	private String servings;
	private String summary;
	private String tip;

	private Integer prepTime;
	private String groceryShoppingLink;
	private String accessory;

	private List<RecipeIngredientList> ingredients;

	private List<RecipeStep> steps;

	/**
	 * Transient like the session, so after deserialization the category is resolved again on first
	 * access.
	 */
	private transient String recipeCategory__resolvedKey;

	public Recipe(String recipeId) {
		this.recipeId = recipeId;
	}

	public Recipe(String categoryId, String recipeId, String name, Integer carbohydrate, Integer fiber,
		Integer sugar, Integer fat, Integer kcal, Integer sodium, Integer cholesterol, Integer difficulty,
		Integer protein, String servings, String summary, String tip, Integer prepTime, String groceryShoppingLink,
		String accessory) {
		this.categoryId = categoryId;
		this.recipeId = recipeId;
		this.name = name;
		this.carbohydrate = carbohydrate;
		this.fiber = fiber;
		this.sugar = sugar;
		this.fat = fat;
		this.kcal = kcal;
		this.sodium = sodium;
		this.cholesterol = cholesterol;
		this.difficulty = difficulty;
		this.protein = protein;
		this.servings = servings;
		this.summary = summary;
		this.tip = tip;
		this.prepTime = prepTime;
		this.groceryShoppingLink = groceryShoppingLink;
		this.accessory = accessory;
	}

	public Recipe() {
	}

	///////////////////////////////////////////
	// DTO Accessing methods
	///////////////////////////////////////////

	private Observable<Integer> queryKcal() {
		// Emits on database changes. The mapped value comes from this instance, and the event
		// content is ignored. The other query methods follow the same pattern.
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadKcal);
	}

	private Integer loadKcal(Event2 event) {
		// Returns the field as currently held; no database read happens here.
		return getKcal();
	}

	private Observable<Integer> queryProtein() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadProtein);
	}

	private Integer loadProtein(Event2 event) {
		return getProtein();
	}

	private Observable<List<RecipeIngredientList>> queryIngredients() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadIngredients);
	}

	private List<RecipeIngredientList> loadIngredients(Event2 event) {
		// May query and cache the list on first use, which requires an attached session.
		return getIngredients();
	}

	private Observable<List<RecipeStep>> querySteps() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadSteps);
	}

	private List<RecipeStep> loadSteps(Event2 event) {
		return getSteps();
	}

	private Observable<String> queryServings() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadServings);
	}

	private String loadServings(Event2 event) {
		return getServings();
	}

	private Observable<String> querySummary() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadSummary);
	}

	private String loadSummary(Event2 event) {
		return getSummary();
	}

	private Observable<String> queryTip() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadTip);
	}

	private String loadTip(Event2 event) {
		return getTip();
	}

	private Observable<String> queryAccessory() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadAccessory);
	}

	private String loadAccessory(Event2 event) {
		return getAccessory();
	}

	private Observable<Integer> queryCarbohydrate() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadCarbohydrate);
	}

	private Integer loadCarbohydrate(Event2 event) {
		return getCarbohydrate();
	}

	private Observable<Integer> queryFat() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadFat);
	}

	private Integer loadFat(Event2 event) {
		return getFat();
	}

	private Observable<String> queryGroceryShoppingLink() {
		return getChangeSubject()
				.getObservable()
				.startWith(Event2.of(this, this))
				.map(Recipe.this::loadGroceryShoppingLink);
	}

	private String loadGroceryShoppingLink(Event2 event) {
		return getGroceryShoppingLink();
	}

	///////////////////////////////////////////
	// Framework utility methods
	///////////////////////////////////////////

	private void checkAttached() {
		if (dao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}

	/**
	 * Builds a unique key for the entity
	 */
	public static String buildKey(String key, String recipeId) {
		// Example: buildKey("k1", "r9") gives "ZenraRioPrimary-k1-r9". A null part appears as
		// "null".
		return "ZenraRioPrimary-" + key + "-" + recipeId;
	}

	public String getAccessory() {
		return accessory;
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<String> getAccessoryObservable() {
		// The literal is the key passed to DaoHolder.getOrCreate and is the same for every Recipe
		// instance.
		return cache.cache("Recipe.getAccessoryObservable",
				this::queryAccessory);
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<Integer> getCarbohydrateObservable() {
		return cache.cache("Recipe.getCarboHydrateObservable",
				this::queryCarbohydrate);
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<Integer> getFatObservable() {
		return cache.cache("Recipe.getFatObservable",
				this::queryFat);
	}


	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<String> getGroceryShoppingLinkObservable() {
		return cache.cache("Recipe.getGroceryShoppingSimploraLinkObservable",
				this::queryGroceryShoppingLink);
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<Integer> getKcalObservable() {
		return cache.cache("Recipe.getKcalObservable",
				this::queryKcal);
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<Integer> getProteinObservable() {
		return cache.cache("Recipe.getProteinObservable",
				this::queryProtein);
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<String> getServingsObservable() {
		return cache.cache("Recipe.getServingsObservable",
				this::queryServings);
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<String> getSummaryObservable() {
		return cache.cache("Recipe.getSummaryObservable",
				this::querySummary);
	}

	/**
	 * Returns a cached {@link Observable} instance of the property
	 */
	public Observable<String> getTipObservable() {
		return cache.cache("Recipe.getTipObservable",
				this::queryTip);
	}

	/**
	 * Returns a cached {@link Observable} instance of related object entities
	 */
	public Observable<List<RecipeIngredientList>> getIngredientsObservable() {
		return cache.cache("Recipe.getRecipeIngredientListsObservable",
				this::queryIngredients);
	}

	/**
	 * Returns a cached {@link Observable} instance of related object entities
	 */
	public Observable<List<RecipeStep>> getStepsObservable() {
		return cache.cache("Recipe.getRecipeStepListsObservable",
				this::querySteps);
	}

	///////////////////////////////////////////
	// Override
	///////////////////////////////////////////

	/**
	 * Saves the related entities, deletes the object and notifies about the change
	 */
	@Override
	public void save() {
		// Ingredients and steps are saved before delete, and observers are notified last.
		updateRelations();
		delete();
		saveSubject.send(this, this);
	}

	@Override
	protected void updateRelations() {
		// Each getter loads its list if it is not cached, so both need an attached session.
		// Ingredients are saved before steps.
		saveEntities(daoSession.getRecipeIngredientListDao(), getIngredients());
		saveEntities(daoSession.getRecipeStepDao(), getSteps());
	}

	///////////////////////////////////////////
	// Utility
	///////////////////////////////////////////

	/**
	 * Boilerplate method to attach the object to the database
	 */
	public void attach(DaoSession session) {
		daoSession = session;
		dao = session != null ? session.getRecipeDao() : null;
	}

	/**
	 * Updates the object in the database
	 */
	public void update() {
		checkAttached();
		dao.update(this);
	}

	/**
	 * Deletes the object from the database
	 */
	public void delete() {
		checkAttached();
		dao.delete(this);
	}

	/**
	 * Refreshes the object from the database
	 */
	public void refresh() {
		checkAttached();
		dao.refresh(this);
	}

	public Content getCategory() {
		java.lang.String __key = this.categoryId;
		// Reloads when categoryId changed since the last resolve. While categoryId is null, every
		// call queries.
		if (recipeCategory__resolvedKey == null || recipeCategory__resolvedKey != __key) {
			checkAttached();
			ContentDao targetDao = daoSession.getContentDao();
			Content recipeCategoryNew = targetDao.load(__key);
			// Only the assignment of the value and its key is locked; the query above runs
			// unlocked.
			synchronized (this) {
				recipeCategory = recipeCategoryNew;
				recipeCategory__resolvedKey = __key;
			}
		}
		return recipeCategory;
	}

	public Integer getKcal() {
		return this.kcal;
	}

	public void setCategory(Content category) {
		synchronized (this) {
			this.recipeCategory = category;
			// categoryId is taken from Content.getKey(). This keeps the id and the cached key
			// equal, so for a non-null category getCategory skips the query.
			categoryId = category == null ? null : category.getId();
			recipeCategory__resolvedKey = categoryId;
		}
	}

	public String getCategoryId() {
		return this.categoryId;
	}

	public void setCategoryId(String categoryId) {
		// Does not clear the cached category. getCategory notices the new key and reloads.
		this.categoryId = categoryId;
	}

	public String getRecipeId() {
		return this.recipeId;
	}

	public void setRecipeId(String recipeId) {
		this.recipeId = recipeId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCarbohydrate() {
		return this.carbohydrate;
	}

	public void setCarbohydrate(Integer carbohydrate) {
		this.carbohydrate = carbohydrate;
	}

	public Integer getFiber() {
		return this.fiber;
	}

	public void setFiber(Integer fiber) {
		this.fiber = fiber;
	}

	public Integer getSugar() {
		return this.sugar;
	}

	public void setSugar(Integer sugar) {
		this.sugar = sugar;
	}

	public Integer getFat() {
		return this.fat;
	}

	public void setFat(Integer fat) {
		this.fat = fat;
	}

	public void setKcal(Integer kcal) {
		this.kcal = kcal;
	}

	public Integer getSodium() {
		return this.sodium;
	}

	public void setSodium(Integer sodium) {
		this.sodium = sodium;
	}

	public Integer getCholesterol() {
		return this.cholesterol;
	}

	public void setCholesterol(Integer cholesterol) {
		this.cholesterol = cholesterol;
	}

	public Integer getDifficulty() {
		return this.difficulty;
	}

	public void setDifficulty(Integer difficulty) {
		this.difficulty = difficulty;
	}

	public Integer getProtein() {
		return this.protein;
	}

	public void setProtein(Integer protein) {
		this.protein = protein;
	}

	public String getServings() {
		return this.servings;
	}

	public void setServings(String servings) {
		this.servings = servings;
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTip() {
		return this.tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public Integer getPrepTime() {
		return this.prepTime;
	}

	public void setPrepTime(Integer prepTime) {
		this.prepTime = prepTime;
	}

	public String getGroceryShoppingLink() {
		return this.groceryShoppingLink;
	}

	public void setGroceryShoppingLink(String groceryShoppingLink) {
		this.groceryShoppingLink = groceryShoppingLink;
	}

	public void setAccessory(String accessory) {
		this.accessory = accessory;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<RecipeIngredientList> getIngredients() {
		if (ingredients == null) {
			checkAttached();
			RecipeIngredientListDao targetDao = daoSession.getRecipeIngredientListDao();
			// Matched on recipeId. Changing recipeId does not reload a cached list until
			// clearIngredients is called.
			List<RecipeIngredientList> ingredientsNew = targetDao.findByRecipePK(recipeId);
			synchronized (this) {
				// Re-checked under the lock. If another thread stored a list first, this result is
				// dropped.
				if (ingredients == null) {
					ingredients = ingredientsNew;
				}
			}
		}
		return ingredients;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void clearIngredients() {
		ingredients = null;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<RecipeStep> getSteps() {
		if (steps == null) {
			checkAttached();
			RecipeStepDao targetDao = daoSession.getRecipeStepDao();
			// Same caching as getIngredients. Call clearSteps to pick up rows changed since the
			// first load.
			List<RecipeStep> stepsNew = targetDao.findByRecipePK(recipeId);
			synchronized (this) {
				if (steps == null) {
					steps = stepsNew;
				}
			}
		}
		return steps;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void clearSteps() {
		steps = null;
	}
}
