package com.telvivel.welvirix.app.modules.content.cooking.recipes;

/**
 * One ingredient list of a recipe as shown on the ingredients section: the list's name as the
 * text, and its ingredients, one a line, as the detail text.
 */
public class IngredientListText {

    private final String text;
    private final String detailText;

    public IngredientListText(String text, String detailText) {
        this.text = text;
        this.detailText = detailText;
    }

    public String getText() {
        return text;
    }

    public String getDetailText() {
        return detailText;
    }
}
