/*
 * Binds the fragment_in_app_browser_container layout, whose FrameLayout root holds one
 * FragmentContainerView that is looked up by id and exposed as a field.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class FragmentInAppBrowserContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView containerInAppBrowser;

  private FragmentInAppBrowserContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView containerInAppBrowser) {
    this.rootView = rootView;
    this.containerInAppBrowser = containerInAppBrowser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppBrowserContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppBrowserContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand. With attachToParent true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_in_app_browser_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppBrowserContainerBinding bind(@NonNull View rootView) {
    // The lookup leaves its id in "id" so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw below.
    missingId: {
      id = R.id.container_in_app_browser;
      FragmentContainerView containerInAppBrowser = ViewBindings.findChildViewById(rootView, id);
      if (containerInAppBrowser == null) {
        break missingId;
      }

      return new FragmentInAppBrowserContainerBinding((FrameLayout) rootView,
          containerInAppBrowser);
    }
    // Converts the id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
