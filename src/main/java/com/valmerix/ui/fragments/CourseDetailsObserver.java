/*
 * On each emission, sends a network request for the course's details, using a logged-in or
 * logged-out endpoint depending on whether the fragment's cached token is empty. The fields
 * captured at construction supply the request parameters, and the response goes to a
 * CourseDetailsCallback bound to the same fragment, its activity and course.
 */
package com.valmerix.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class CourseDetailsObserver implements Observer<CourseDetailsObject> {

    public final Course course;
    public final String courseId;
    public final ChapterWiseTestsFragment fragment;
    /**
     * Sent both as a request parameter and to the callback.
     */
    public final boolean userTriggered;

    public CourseDetailsObserver(
            final ChapterWiseTestsFragment fragment,
            final String courseId,
            final Course course,
            final boolean userTriggered) {
        this.fragment = fragment;
        this.courseId = courseId;
        this.course = course;
        this.userTriggered = userTriggered;
    }

    @Override
    public final void onChanged(CourseDetailsObject courseDetailsObject) {
        // Parameters are rebuilt on every emission, so the current token is read each time; each
        // put passes the value first and the parameter name second.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(fragment.userCache.getToken(), "token");
        builder.put(courseId, "courseId");
        builder.put("", "lastUpdateDateTime");
        builder.put(userTriggered, "userTriggered");
        builder.put("", "sourceUrl");
        CommonParams params = new CommonParams(builder);
        // Logged-in users fetch full course details; otherwise the logged-out endpoint is used
        (!TextUtils.isEmpty(fragment.userCache.getToken())
                ? RestClient.getApiService().getAllCourseDetails(params.toMap())
                : RestClient.getApiService().getCourseDetailsLogout(params.toMap()))
                .enqueue(new CourseDetailsCallback(
                        fragment,
                        fragment.requireActivity(),
                        params.toString(),
                        course,
                        userTriggered));
        // The request above is sent whether or not the observed value is null.
        if (courseDetailsObject != null) {
            courseDetailsObject.getItems().size();
        }
    }
}
