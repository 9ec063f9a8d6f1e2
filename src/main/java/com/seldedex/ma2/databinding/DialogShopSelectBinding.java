/*
 * Binds the dialog_shop_select layout with plain view binding rather than data binding. inflate
 * builds the tree from the layout resource and passes its root to bind. bind finds the four child
 * views by id in a fixed order and wraps them with the root; the first absent view stops it with
 * an exception carrying that view's resource name.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * Holds the views of dialog_shop_select. Every field is non-null because bind throws when a required
 * view is absent.
 */
public final class DialogShopSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button otherShopButton;

  @NonNull
  public final TextView textEmpty;

  private DialogShopSelectBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull ListView list, @NonNull Button otherShopButton, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.list = list;
    this.otherShopButton = otherShopButton;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a non-null parent still lets it give root matching
    // layout parameters, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.dialog_shop_select, parent, false);
    if (attachToParent) {
      // attachToParent true therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. For
    // example, if cancel_button is found and list is not, control leaves the block with id equal
    // to R.id.list.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.other_shop_button;
      Button otherShopButton = ViewBindings.findChildViewById(rootView, id);
      if (otherShopButton == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogShopSelectBinding((ConstraintLayout) rootView, cancelButton, list,
          otherShopButton, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
