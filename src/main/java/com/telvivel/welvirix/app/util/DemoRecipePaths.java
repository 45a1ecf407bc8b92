/*
 * Builds demo-mode recipe asset paths by plain concatenation, with the id appended unescaped;
 * assetUrl adds the Android asset file-URL prefix.
 */
package com.telvivel.welvirix.app.util;

public class DemoRecipePaths {

    private final static String recipesPrefix = "demo_mode/content/recipes/";

    public static String recipePath(String recipeId) {
        return recipesPrefix + recipeId;
    }

    public static String assetUrl(String recipeId) {
        return "file:///android_asset/" + recipePath(recipeId);
    }

}
