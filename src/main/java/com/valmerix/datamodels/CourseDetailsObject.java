/*
 * Gson fills this object from the course-details answers, matching the public bought field and the
 * private items list by their JSON names and leaving either one null when the answer omits it.
 */
package com.valmerix.datamodels;

import java.util.List;

/**
 * A course's details as the API answers them: its chapter-wise tests (items) and, for a logged-in
 * user, whether that user bought it (null when logged out).
 */
public class CourseDetailsObject {
    public Boolean bought;
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
