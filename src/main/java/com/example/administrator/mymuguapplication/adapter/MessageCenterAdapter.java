/*
 * A ListView subclass that only passes each constructor's arguments to ListView and adds no
 * behavior of its own.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MessageCenterAdapter extends ListView {
    public MessageCenterAdapter(Context context) {
        super(context);
    }

    public MessageCenterAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCenterAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument form also takes a default style resource, and ListView offers it only from
     * API level 21.
     */
    public MessageCenterAdapter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
