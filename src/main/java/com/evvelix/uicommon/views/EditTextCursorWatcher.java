package com.evvelix.uicommon.views;

import android.content.Context;
import android.util.AttributeSet;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;

import subjects.Subject;

import kotlin.Pair;
import kotlin.Unit;

import android.widget.EditText;

import io.reactivex.Observable;

/**
 * EditText that never opens the soft keyboard on focus and publishes every selection change as a
 * (start, end) pair.
 * A text that the app sets is no selection change of the user's and is not published.
 */
public final class EditTextCursorWatcher extends EditText {

    public Callback<Unit> backPressedCallback;

    public Subject<Pair<Integer, Integer>> selectionChangedSubject;

    /** The request for the focus this field took last (the edit-code screen's focusRequestId). */
    public int focusRequestId;

    /**
     * Whether the app is setting the text: the selection that this makes (the cursor at the start)
     * is no one's choice and is not published.
     */
    private boolean settingText;

    public EditTextCursorWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectionChangedSubject = new Subject<Pair<Integer, Integer>>();
        this.setShowSoftInputOnFocus(false);
    }

    public final Callback<Unit> getBackPressedCallback() {
        return this.backPressedCallback;
    }

    public final void setBackPressedCallback(Callback<Unit> backPressedCallback) {
        this.backPressedCallback = backPressedCallback;
    }

    public final Subject<Pair<Integer, Integer>> getSelectionChangedSubject() {
        return this.selectionChangedSubject;
    }

    /** The selection changes as selections. */
    public final Observable<Selection> getSelectionChanges() {
        return selectionChangedSubject.map(pair -> new Selection(pair.getFirst(), pair.getSecond()));
    }

    public final void setSelectionChangedSubject(Subject<Pair<Integer, Integer>> subject) {
        // Null is rejected, so the field holds a subject once the constructor has finished.
        Intrinsics.checkNotNullParameter(subject, "<set-?>");
        this.selectionChangedSubject = subject;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        settingText = true;
        try {
            super.setText(text, type);
        } finally {
            settingText = false;
        }
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (settingText) {
            return;
        }
        Subject<Pair<Integer, Integer>> subject = this.selectionChangedSubject;
        // May be called from the superclass constructor, before the subject is set
        if (subject == null) {
            subject = new Subject<Pair<Integer, Integer>>();
            this.selectionChangedSubject = subject;
        }

        // Emitted after super has run, so the widget already reflects the new selection. A caret
        // at 3 with nothing selected emits (3, 3).
        subject.onNext(new Pair<Integer, Integer>(selStart, selEnd));
    }
}
