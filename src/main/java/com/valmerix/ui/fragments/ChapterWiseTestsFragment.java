/*
 * Shows one course's chapter-wise tests in a bare TextView, which CourseDetailsCallback later
 * fills by casting the fragment's view. The course arrives as a Serializable argument, and
 * CourseDetailsObserver is bound to the view's lifecycle, so it stops when the view goes away and
 * starts again with a new view.
 */
package com.valmerix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.util.UserCacheManager;

/**
 * The chapter-wise tests of the course in its arguments ("course"). Its course details emit once
 * when observed, nothing loaded yet, so opening it sends the first request.
 */
public class ChapterWiseTestsFragment extends Fragment {

    public UserCacheManager userCache;
    /**
     * Starting with an explicit null gives the LiveData a set value, which is what makes it emit
     * once to a new observer.
     */
    public final MutableLiveData<CourseDetailsObject> courseDetails = new MutableLiveData<>(null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userCache = UserCacheManager.getInstance(requireContext());
        // The root must stay a TextView because CourseDetailsCallback casts getView to one.
        return new TextView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Course course = (Course) requireArguments().getSerializable("course");
        // A missing or non-Course "course" argument fails here, before any request is sent.
        courseDetails.observe(getViewLifecycleOwner(), new CourseDetailsObserver(this, course.id, course, false));
    }
}
