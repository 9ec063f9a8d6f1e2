/*
 * Binds the item_terms_of_use layout: a ConstraintLayout root holding an agree button, a caution
 * text, a NestedScrollView and a terms text. inflate builds the tree and hands it to bind. bind
 * looks up all four children in order, and the first missing one stops the process with an
 * exception. A binding is therefore returned only when every view exists.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ItemTermsOfUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final TextView cautionText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView termsText;

  private ItemTermsOfUseBinding(@NonNull ConstraintLayout rootView, @NonNull Button agreeButton,
      @NonNull TextView cautionText, @NonNull NestedScrollView scrollView,
      @NonNull TextView termsText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.cautionText = cautionText;
    this.scrollView = scrollView;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; attachment happens below only on request, and a null
    // parent then throws.
    View root = inflater.inflate(R.layout.item_terms_of_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTermsOfUseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks: agree_button, caution_text, scroll_view, terms_text. If, for example,
      // only scroll_view is missing, the first two succeed and the error names scroll_view.
      id = R.id.agree_button;
      // The cast to Button is implied by the variable type; a different widget class under this ID
      // throws ClassCastException.
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.caution_text;
      TextView cautionText = ViewBindings.findChildViewById(rootView, id);
      if (cautionText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast fails.
      return new ItemTermsOfUseBinding((ConstraintLayout) rootView, agreeButton, cautionText,
          scrollView, termsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the full resource name of the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
