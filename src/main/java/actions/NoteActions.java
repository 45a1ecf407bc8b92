/*
 * Collects the intent action names for creating, appending to and deleting a note, plus the extra
 * keys for a note's name, text and query, as shared string constants.
 */
package actions;

import androidx.annotation.NonNull;

public class NoteActions {

    @NonNull
    public static final String createNoteAction =
            "com.google.android.gms.actions.CREATE_NOTE";

    @NonNull
    public static final String appendNoteAction =
            "com.google.android.gms.actions.APPEND_NOTE";

    @NonNull
    public static final String deleteNoteAction =
            "com.google.android.gms.actions.DELETE_NOTE";

    @NonNull
    public static final String extraName =
            "com.google.android.gms.actions.extra.NAME";

    @NonNull
    public static final String extraText =
            "com.google.android.gms.actions.extra.TEXT";

    @NonNull
    public static final String extraNoteQuery =
            "com.google.android.gms.actions.extra.NOTE_QUERY";

    /**
     * The private constructor blocks instantiation, so only the static fields are ever used.
     */
    private NoteActions() {
    }
}
