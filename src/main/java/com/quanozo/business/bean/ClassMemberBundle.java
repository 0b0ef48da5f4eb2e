/*
 * Groups a class's teachers and parents with a member-count object; parent reads and deletions
 * hand back copies, so changing a returned list leaves parentInfo as it is.
 */
package com.quanozo.business.bean;

import java.util.ArrayList;
import java.util.List;

public class ClassMemberBundle {
    private List<Role> teacherInfo;
    private List<Role> parentInfo;
    private ClassMemberCount userNum;

    public ClassMemberCount getUserNum() {
        return userNum;
    }

    public List<Role> getTeacherInfo() {
        return teacherInfo;
    }

    public List<Role> getParentInfo() {
        return new ArrayList<>(this.parentInfo);
    }

    public int getParentCount() {
        return null == this.parentInfo ? 0 : this.parentInfo.size();
    }

    public int getTeacherCount() {
        return null == this.teacherInfo ? 0 : this.teacherInfo.size();
    }

    /**
     * Removes only the first parent for which isSame(role) is true, then returns a copy of what
     * remains. With no match the list stays unchanged, and teachers are never searched.
     */
    public List<Role> delete(Role role) {
        for (int i = 0; i < this.parentInfo.size(); i++) {
            if (this.parentInfo.get(i).isSame(role)) {
                this.parentInfo.remove(i);
                break;
            }
        }
        return new ArrayList<>(this.parentInfo);
    }

}
