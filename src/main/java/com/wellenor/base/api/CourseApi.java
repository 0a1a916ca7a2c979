/*
 * Holds course endpoint URLs, each built once by appending a path to ModuleRegistry.apiUrl. Most
 * paths share the course_ prefix, but the group also carries entries under other prefixes that the
 * course screens use.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class CourseApi {
    public static final String jsonCourseIndex = ModuleRegistry.apiUrl + "course_jsoncourseindex";
    public static final String jsonCourseMineList = ModuleRegistry.apiUrl + "course_jsoncourseminelist";
    public static final String jsonCourseList = ModuleRegistry.apiUrl + "course_jsoncourselist";
    public static final String blockBar = ModuleRegistry.apiUrl + "course_blockbar";
    public static final String jsonCoursePageAudio = ModuleRegistry.apiUrl + "course_jsoncoursepageaudio";
    public static final String jsonCoursePagePaper = ModuleRegistry.apiUrl + "course_jsoncoursepagepaper";
    public static final String jsonCoursePageScore = ModuleRegistry.apiUrl + "course_jsoncoursepagescore";
    public static final String jsonCourseUserSign = ModuleRegistry.apiUrl + "course_jsoncourseusersign";
    public static final String jsonCourseUserSignData = ModuleRegistry.apiUrl + "course_jsoncourseusersigndata";
    /**
     * This path uses the courseaudioplay_ prefix, not course_.
     */
    public static final String coursePlayAudio = ModuleRegistry.apiUrl + "courseaudioplay_play";
    /**
     * imSilence and imIntoGroup use the im_ prefix even though they sit in this course group.
     */
    public static final String imSilence = ModuleRegistry.apiUrl + "im_silence";
    public static final String imIntoGroup = ModuleRegistry.apiUrl + "im_intogroup";
    public static final String hasBuyCourse = ModuleRegistry.apiUrl + "course_hasbuycourse";
    public static final String blockRead = ModuleRegistry.apiUrl + "course_blockread";
}
