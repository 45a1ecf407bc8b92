/*
 * Binds the fragment_qr_code_scanner layout, a ConstraintLayout root holding a journeyapps
 * BarcodeView, an IconTextView and a QrOverlayView, to typed fields. Both inflate overloads
 * inflate without attaching and then call bind, and bind can also wrap an already inflated view.
 * The three lookups run in field order, and the first absent ID stops binding with a
 * NullPointerException naming that resource. A constructed binding therefore always has all three
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.QrOverlayView;
import com.journeyapps.barcodescanner.BarcodeView;

public final class QrCodeScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BarcodeView barcodeView;

    @NonNull
    public final IconTextView errorView;

    @NonNull
    public final QrOverlayView overlay;

    private QrCodeScannerBinding(@NonNull ConstraintLayout rootView, @NonNull BarcodeView barcodeView,
            @NonNull IconTextView errorView, @NonNull QrOverlayView overlay) {
        this.root = rootView;
        this.barcodeView = barcodeView;
        this.errorView = errorView;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static QrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false attach flag keeps the returned view as the layout root that bind expects. The
        // optional addView below attaches it afterwards.
        View root = inflater.inflate(R.layout.fragment_qr_code_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeScannerBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up and is reassigned before each lookup. The code after the
        // labeled block therefore reports exactly the first ID found missing, for example
        // R.id.overlay when the other two exist.
        int id;
        missingId: {
            id = R.id.barcodeView;
            BarcodeView barcodeView = (BarcodeView)ViewBindings.findChildViewById(rootView, id);
            if (barcodeView == null) {
                break missingId;
            }

            id = R.id.errorView;
            IconTextView errorView = (IconTextView)ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.overlay;
            QrOverlayView overlay = (QrOverlayView)ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout for this cast, since getRoot returns it under
            // that type.
            return new QrCodeScannerBinding((ConstraintLayout) rootView, barcodeView, errorView, overlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
