package com.evdanix.recruit.entity;

/**
 * A training entry of the resume; the host adds the classes the user finished (RecruitCallback.getDuiaFinishClass).
 */
public class ResumeTrainExperienceBean {
}
