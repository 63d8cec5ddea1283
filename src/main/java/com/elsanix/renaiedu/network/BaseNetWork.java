/*
 * Holds the form-field key names that the request classes pass to ReqParams.addParam, so every
 * subclass builds its POST bodies from the same shared spellings; the keys are inherited instance
 * constants.
 */
package com.elsanix.renaiedu.network;

public class BaseNetWork {
    /**
     * 请求参数共用的字段
     */
    protected final String TEL = "tel";
    protected final String TYPE = "type";
    protected final String MOBILE = "mobile";
    /**
     * UUID maps to the key deviceNumber, so the device identifier is sent under that name.
     */
    protected final String UUID = "deviceNumber";
    protected final String PASSWORD = "password";
    protected final String NEW_PWD = "newPwd";
    protected final String CODE = "code";

    protected final String CLASSES_NAME = "classesName";//班级名

    protected final String AREA = "area";
    protected final String SCHOOL = "school";

    /**
     * Two keys exist for a teacher's name: registration sends tchName, while certification upload
     * sends teacherName.
     */
    protected final String THC_NAME = "tchName";
    protected final String TEACHER_NAME = "teacherName";
    protected final String TEACHER_NO = "teacherNo";

    protected final String USER_TYPE = "userType";
    /**
     * Values for the userType field: registerTeacher sends "0" and registerStudent sends "1".
     */
    protected final String USER_TYPE_VALUE_TEACHER = "0";
    protected final String USER_TYPE_VALUE_STUDENT = "1";

    protected final String AREA_ID = "areaId";
    protected final String LIMIT = "limit";
    protected final String PAGE = "page";
    protected final String TYPE_ID = "typeId";
    protected final String BOOK_ID = "bookId";
    protected final String ID = "id";
    protected final String USER_ID = "userId";
    protected final String NAME = "name";
    protected final String USER_URL = "userUrl";
    protected final String TERM = "term";
    protected final String STUDENT_ID = "studentId";
    protected final String TARGET_ID = "targetId";
    protected final String CONTENT = "content";
    protected final String CLASSROOM_ID = "classroomId";
    protected final String UNIT_ID = "unitId";
    protected final String PASS_TIME = "passTime";

    protected final String IMG_URL = "imgUrl";


}
