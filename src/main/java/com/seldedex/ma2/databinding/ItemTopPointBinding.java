/*
 * Inflates or wraps the item_top_point layout and returns one object whose public fields point
 * straight at its image and text views. Both inflate overloads end in bind, the single place that
 * looks up each child by ID, throws on the first one that is absent, and otherwise builds the
 * binding through the private constructor. The binding keeps references into the hierarchy it was
 * given, so its fields and getRoot describe the views the caller displays. The root of that
 * hierarchy must be a ConstraintLayout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * Every field is non-null once an instance exists, because the constructor is reached only after
 * all eighteen child lookups in bind have returned a view.
 */
public final class ItemTopPointBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public fields are final and assigned once, so a binding stays tied to one inflated
     * hierarchy; a newly inflated view needs its own bind call.
     */
    @NonNull
    public final ImageView imageBg;

    @NonNull
    public final ImageView imageMoneyIcon;

    @NonNull
    public final ImageView imagePointIcon;

    @NonNull
    public final TextView textMoney;

    @NonNull
    public final TextView textMoneyExpiration;

    @NonNull
    public final TextView textMoneyExpirationTitle;

    @NonNull
    public final TextView textMoneyLastUpdate;

    @NonNull
    public final TextView textMoneyLastUpdateTitle;

    @NonNull
    public final TextView textMoneyTitle;

    @NonNull
    public final TextView textMoneyUnit;

    @NonNull
    public final TextView textPoint;

    @NonNull
    public final TextView textPointCaution;

    @NonNull
    public final TextView textPointCurrency;

    @NonNull
    public final TextView textPointExpiration;

    @NonNull
    public final TextView textPointExpirationTitle;

    @NonNull
    public final TextView textPointLastUpdate;

    @NonNull
    public final TextView textPointLastUpdateTitle;

    @NonNull
    public final TextView textPointTitle;

    /**
     * Private so that bind is the one way in. Most parameters share the TextView type, so bind
     * must pass them in exactly this order: a swap would still compile but wire fields to the
     * wrong views.
     */
    private ItemTopPointBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBg,
            @NonNull ImageView imageMoneyIcon, @NonNull ImageView imagePointIcon,
            @NonNull TextView textMoney, @NonNull TextView textMoneyExpiration,
            @NonNull TextView textMoneyExpirationTitle, @NonNull TextView textMoneyLastUpdate,
            @NonNull TextView textMoneyLastUpdateTitle, @NonNull TextView textMoneyTitle,
            @NonNull TextView textMoneyUnit, @NonNull TextView textPoint,
            @NonNull TextView textPointCaution, @NonNull TextView textPointCurrency,
            @NonNull TextView textPointExpiration, @NonNull TextView textPointExpirationTitle,
            @NonNull TextView textPointLastUpdate, @NonNull TextView textPointLastUpdateTitle,
            @NonNull TextView textPointTitle) {
        this.rootView = rootView;
        this.imageBg = imageBg;
        this.imageMoneyIcon = imageMoneyIcon;
        this.imagePointIcon = imagePointIcon;
        this.textMoney = textMoney;
        this.textMoneyExpiration = textMoneyExpiration;
        this.textMoneyExpirationTitle = textMoneyExpirationTitle;
        this.textMoneyLastUpdate = textMoneyLastUpdate;
        this.textMoneyLastUpdateTitle = textMoneyLastUpdateTitle;
        this.textMoneyTitle = textMoneyTitle;
        this.textMoneyUnit = textMoneyUnit;
        this.textPoint = textPoint;
        this.textPointCaution = textPointCaution;
        this.textPointCurrency = textPointCurrency;
        this.textPointExpiration = textPointExpiration;
        this.textPointExpirationTitle = textPointExpirationTitle;
        this.textPointLastUpdate = textPointLastUpdate;
        this.textPointLastUpdateTitle = textPointLastUpdateTitle;
        this.textPointTitle = textPointTitle;
    }

    /**
     * Returns the view bind received, not a copy; this view, not the binding, is what gets added
     * to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater does not build LayoutParams from the layout root's
     * attributes, so the caller supplies them when adding the view.
     */
    @NonNull
    public static ItemTopPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets LayoutInflater build LayoutParams suited to that parent even without
     * attaching. If attachToParent is true, parent must not be null, because addView is called on
     * it.
     */
    @NonNull
    public static ItemTopPointBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here and the view is added afterwards, because inflating with attach
        // true returns the parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.item_top_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order and reports only the first absent ID, even when
     * several are missing; later IDs are not examined.
     */
    @NonNull
    public static ItemTopPointBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is reported in the exception.
        int id;
        // Every failed check exits through break, which skips the return. At that point id still
        // holds the ID just tried, for example R.id.text_money when the three image views were
        // found but textMoney was not.
        missingId: {
            id = R.id.image_bg;
            // The result type is inferred from the variable, so a view that carries this ID but is
            // of another class throws ClassCastException on assignment instead of reaching the
            // missing-ID exception.
            ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
            if (imageBg == null) {
                break missingId;
            }

            id = R.id.image_money_icon;
            ImageView imageMoneyIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageMoneyIcon == null) {
                break missingId;
            }

            id = R.id.image_point_icon;
            ImageView imagePointIcon = ViewBindings.findChildViewById(rootView, id);
            if (imagePointIcon == null) {
                break missingId;
            }

            id = R.id.text_money;
            TextView textMoney = ViewBindings.findChildViewById(rootView, id);
            if (textMoney == null) {
                break missingId;
            }

            id = R.id.text_money_expiration;
            TextView textMoneyExpiration = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyExpiration == null) {
                break missingId;
            }

            id = R.id.text_money_expiration_title;
            TextView textMoneyExpirationTitle = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyExpirationTitle == null) {
                break missingId;
            }

            id = R.id.text_money_last_update;
            TextView textMoneyLastUpdate = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyLastUpdate == null) {
                break missingId;
            }

            id = R.id.text_money_last_update_title;
            TextView textMoneyLastUpdateTitle = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyLastUpdateTitle == null) {
                break missingId;
            }

            id = R.id.text_money_title;
            TextView textMoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyTitle == null) {
                break missingId;
            }

            id = R.id.text_money_unit;
            TextView textMoneyUnit = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyUnit == null) {
                break missingId;
            }

            id = R.id.text_point;
            TextView textPoint = ViewBindings.findChildViewById(rootView, id);
            if (textPoint == null) {
                break missingId;
            }

            id = R.id.text_point_caution;
            TextView textPointCaution = ViewBindings.findChildViewById(rootView, id);
            if (textPointCaution == null) {
                break missingId;
            }

            id = R.id.text_point_currency;
            TextView textPointCurrency = ViewBindings.findChildViewById(rootView, id);
            if (textPointCurrency == null) {
                break missingId;
            }

            id = R.id.text_point_expiration;
            TextView textPointExpiration = ViewBindings.findChildViewById(rootView, id);
            if (textPointExpiration == null) {
                break missingId;
            }

            id = R.id.text_point_expiration_title;
            TextView textPointExpirationTitle = ViewBindings.findChildViewById(rootView, id);
            if (textPointExpirationTitle == null) {
                break missingId;
            }

            id = R.id.text_point_last_update;
            TextView textPointLastUpdate = ViewBindings.findChildViewById(rootView, id);
            if (textPointLastUpdate == null) {
                break missingId;
            }

            id = R.id.text_point_last_update_title;
            TextView textPointLastUpdateTitle = ViewBindings.findChildViewById(rootView, id);
            if (textPointLastUpdateTitle == null) {
                break missingId;
            }

            id = R.id.text_point_title;
            TextView textPointTitle = ViewBindings.findChildViewById(rootView, id);
            if (textPointTitle == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass, so a missing child is reported
            // before a root that is not a ConstraintLayout, which would throw ClassCastException
            // here.
            return new ItemTopPointBinding((ConstraintLayout) rootView, imageBg, imageMoneyIcon,
                    imagePointIcon, textMoney, textMoneyExpiration, textMoneyExpirationTitle,
                    textMoneyLastUpdate, textMoneyLastUpdateTitle, textMoneyTitle, textMoneyUnit,
                    textPoint, textPointCaution, textPointCurrency, textPointExpiration,
                    textPointExpirationTitle, textPointLastUpdate, textPointLastUpdateTitle,
                    textPointTitle);
        }
        // This turns the numeric ID into its resource name, such as
        // com.seldedex.ma2:id/text_point, so the message names the absent layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null is what keeps the non-null promise on the return type
        // and on every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
