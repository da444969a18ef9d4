/*
 * Holds a course id and title that cannot change; it is Serializable so it can travel in a Bundle,
 * as ChapterWiseTestsFragment reads it under "course".
 */
package com.valmerix.datamodels;

import java.io.Serializable;

/** A course as the screens pass it on: its id and title. */
public class Course implements Serializable {
    public final String id;
    public final String title;

    public Course(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
