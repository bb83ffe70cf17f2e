/*
 * Declares callbacks that switch fragments by an int id and pass single profile values, such as
 * nickname, income, hobby, job, option and preferred type.
 */
package com.app.fragment;

public interface FragmentListener {
    void replaceFragment(int id);

    void setNickName(String nickName);

    void setIncome(String income);

    void setOption(int option);

    void setCharacter(String character);

    void setHobby(String hobby);

    void setStature(String stature);

    void setJob(String job);

    void setLikeType(int likeType);
}
