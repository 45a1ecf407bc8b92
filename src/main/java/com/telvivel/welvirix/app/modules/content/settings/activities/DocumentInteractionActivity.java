/*
 * Shows a block of text on a read-only screen with a title, a Done button and, if requested, a
 * share action. Callers build the launch Intent with createTextIntent for literal text or
 * createFileIntent for a file path. onCreate gets the text through readContent, which prefers the
 * text extra and otherwise reads the file. When the email flag is set, the share icon writes the
 * shown text to a file, exposes it through a FileProvider URI and offers it to other apps.
 */
package com.telvivel.welvirix.app.modules.content.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.services.cache.FileCache;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DocumentInteractionActivity extends BaseActivity {

  private static final String TEXT_EXTRA = "text";
  private static final String TITLE_EXTRA = "title";
  private static final String EMAIL_EXTRA = "email";
  private static final String PATH_EXTRA = "path";
  private static final String LOG_FILE_EXTRA = "logFile";

  public static Intent createTextIntent(Context context, String contentText, String title) {
    // Passes email as false, so the screen opens without the share icon.
    return (createTextIntent(context, contentText, title, false));
  }

  public static Intent createTextIntent(
      Context context, String contentText, String title, boolean email) {
    Intent intent = new Intent(context, DocumentInteractionActivity.class);
    intent.putExtra(TEXT_EXTRA, contentText);
    intent.putExtra(TITLE_EXTRA, title);
    intent.putExtra(EMAIL_EXTRA, email);

    return intent;
  }

  public static Intent createFileIntent(
      Context context, Uri uri, String title, boolean emailStatus) {
    Intent intent = new Intent(context, DocumentInteractionActivity.class);
    // Only the path part of the Uri is stored. readContent later opens it with FileInputStream, so
    // the Uri must name a local file. No text extra is put, which makes readContent fall back to
    // this path.
    intent.putExtra(PATH_EXTRA, uri.getPath());
    intent.putExtra(TITLE_EXTRA, title);
    intent.putExtra(EMAIL_EXTRA, emailStatus);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.document_interaction_activity);

    TextView textView = findViewById(R.id.document_interaction_activity_text_view);
    NavigationBar navigationBar =
        findViewById(R.id.document_interaction_activity_navigation_bar);
    // The content is read once and captured as a final value, so the shared file holds exactly
    // what the TextView shows.
    final String text = readContent();
    final String title = (String) getIntent().getSerializableExtra(TITLE_EXTRA);
    final boolean email = (Boolean) getIntent().getSerializableExtra(EMAIL_EXTRA);

    textView.setText(text);
    navigationBar.setTitle(title);

    NavigationBarButton navigationBarButton =
        NavigationBarViews.createRightButton(DocumentInteractionActivity.this);
    navigationBarButton.setText(getString(R.string.settings_done_button));

    navigationBarButton.setOnClickListener(
        (View v) -> {
          DocumentInteractionActivity.this.finish();
        });
    navigationBar.addRightView(navigationBarButton);

    if (email) {
      ImageView shareIcon = NavigationBarViews.createShareIcon(DocumentInteractionActivity.this);
      shareIcon.setOnClickListener(
          (View v) -> {
            FileStorage fileCache = new FileCache(DocumentInteractionActivity.this);
            // The text is encoded with the platform default charset and saved under the fixed name
            // "logFile". getFile on the next line must use the same name and location to get back
            // the file just written.
            fileCache.saveBytes(
                text.getBytes(),LOG_FILE_EXTRA, FileStorage.FileLocation.EXTERNAL);
            File file =
                fileCache.getFile(LOG_FILE_EXTRA, FileStorage.FileLocation.EXTERNAL);

            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this file, or getUriForFile throws IllegalArgumentException.
            final String AUTHORITY = DocumentInteractionActivity.this.getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(DocumentInteractionActivity.this, AUTHORITY, file);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.setType("text/plain");
            // Lets the receiving app read the content URI; without it the target could not open
            // the attachment.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

              // Wrapping the intent in createChooser makes the system show the app picker with the
              // share title.
              startActivity(
                  Intent.createChooser(
                      sendIntent, resourceHelper.getString(R.string.button_share_title)));
          });

      navigationBar.addLeftView(shareIcon);
    }
  }

  private String readContent() {
    String contentText = (String) getIntent().getSerializableExtra(TEXT_EXTRA);

    if (contentText == null) {
      String path = (String) getIntent().getSerializableExtra(PATH_EXTRA);

      try (FileInputStream fis = new FileInputStream(new File(path));
          BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {

        String line;
        StringBuilder stringBuilder = new StringBuilder();

        // readLine strips line terminators and each line gets '\n' appended, so "a\r\nb" becomes
        // "a\nb\n". A non-empty result always ends with a newline.
        while ((line = reader.readLine()) != null) {
          stringBuilder.append(line);
          stringBuilder.append('\n');
        }

        // This is set only after the loop finishes, so an IOException partway through leaves
        // contentText null and drops the lines already read.
        contentText = stringBuilder.toString();
      } catch (IOException e) {
        // The stream is closed by the try statement. On a read error the content falls back to empty text
        // instead of failing.
        e.printStackTrace();
      }
    }

    return contentText == null ? "" : contentText;
  }
}
