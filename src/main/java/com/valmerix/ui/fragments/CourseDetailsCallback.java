/*
 * Turns a course-details answer into the fragment's text. It builds the course title, then a
 * bought marker when the answer has one, then each item on its own line. A missing body takes the
 * same path as a network failure: the sent params are logged and the shared error string is shown.
 */
package com.valmerix.ui.fragments;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shows a course's chapter-wise tests in the fragment's view; params is what was sent, for the log. */
public final class CourseDetailsCallback implements Callback<CourseDetailsObject> {

    private final ChapterWiseTestsFragment fragment;
    private final Activity activity;
    private final String params;
    private final Course course;

    public CourseDetailsCallback(ChapterWiseTestsFragment fragment, Activity activity, String params,
                                 Course course, boolean userTriggered) {
        this.fragment = fragment;
        this.activity = activity;
        this.params = params;
        this.course = course;
    }

    @Override
    public void onResponse(Call<CourseDetailsObject> call, Response<CourseDetailsObject> response) {
        CourseDetailsObject details = response.body();
        if (details == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        // For a title "Physics", bought true and items ["Ch 1","Ch 2"], this builds "Physics
        // (bought)\nCh 1\nCh 2". When bought is null, the marker is left out.
        StringBuilder text = new StringBuilder(course.title);
        if (details.bought != null) {
            text.append(details.bought ? " (bought)" : " (not bought)");
        }
        for (String item : details.getItems()) {
            text.append('\n').append(item);
        }
        show(text);
    }

    @Override
    public void onFailure(Call<CourseDetailsObject> call, Throwable t) {
        Log.e("CourseDetailsCallback", "course details " + params + " failed", t);
        show(activity.getString(R.string.something_went_wrong));
    }

    private void show(CharSequence text) {
        // The answer can arrive after the fragment's view is gone, and then there is nothing to
        // write to.
        if (fragment.getView() != null) {
            ((TextView) fragment.getView()).setText(text);
        }
    }
}
