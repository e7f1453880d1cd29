/*
 * Toggles a drop-down panel and routes taps on its five buttons to one listener. The constructor
 * registers this object as the click handler of each button, found by id inside the container, and
 * onClick dispatches on the view id. showHideMenu flips the panel between visible and gone, and
 * hideMenu forces it gone. setOnbuttonListener must be called before any button is tapped, because
 * onClick calls the listener without a null check.
 */
package com.JaldaTix.objects;

import android.content.Context;
import android.view.View;

import com.JaldaTix.TafsirIbnKaseerUrdu.R;

/**
 * The drop-down menu of the top bar. The container is the included dropdown layout; each of its
 * buttons calls one method of the listener.
 */
public class DropDown implements View.OnClickListener {

    public interface OndropDownButtonListener {
        void onSettingsClick();

        void onRatusClick();

        void onMoreAppClick();

        void onFblikeClick();

        void onInviteFriendsClick();
    }

    private final View container;
    private OndropDownButtonListener listener;

    /**
     * All five button ids must exist inside the container layout; otherwise findViewById returns
     * null and the constructor fails.
     */
    public DropDown(Context context, View container) {
        this.container = container;
        container.findViewById(R.id.dropdown_settings).setOnClickListener(this);
        container.findViewById(R.id.dropdown_rateus).setOnClickListener(this);
        container.findViewById(R.id.dropdown_moreapps).setOnClickListener(this);
        container.findViewById(R.id.dropdown_fblike).setOnClickListener(this);
        container.findViewById(R.id.dropdown_invite).setOnClickListener(this);
    }

    public void setOnbuttonListener(OndropDownButtonListener listener) {
        this.listener = listener;
    }

    public void showHideMenu() {
        // GONE is used rather than INVISIBLE so the hidden panel takes no layout space. A panel
        // left INVISIBLE counts as not visible, so toggling it makes it VISIBLE.
        container.setVisibility(container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void hideMenu() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A view id other than the five buttons is ignored.
        int id = v.getId();
        if (id == R.id.dropdown_settings) listener.onSettingsClick();
        else if (id == R.id.dropdown_rateus) listener.onRatusClick();
        else if (id == R.id.dropdown_moreapps) listener.onMoreAppClick();
        else if (id == R.id.dropdown_fblike) listener.onFblikeClick();
        else if (id == R.id.dropdown_invite) listener.onInviteFriendsClick();
    }
}
