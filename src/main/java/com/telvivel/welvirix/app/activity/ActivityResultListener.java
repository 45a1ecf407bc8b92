/*
 * Callback that receives an activity's request code, result code and result intent.
 */
package com.telvivel.welvirix.app.activity;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
