/*
 * Implements Glide's RequestManagerRetriever factory hook: build passes its glide, lifecycle, tree
 * node and context arguments unchanged to an ImageRequestManager constructor, so managers made
 * through this factory are that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.imageloading.ImageRequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Creates {@code ImageRequestManager} instances for Glide.
 */
final class a_2 implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        // Returned as the base RequestManager type, so the retriever needs no knowledge of the
        // subclass.
        return new ImageRequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }
}
