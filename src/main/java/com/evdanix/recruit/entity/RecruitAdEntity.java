package com.evdanix.recruit.entity;

/**
 * A banner ad of the job-hunting home, handed to the host (RecruitCallback.handleAD) before it shows.
 */
public class RecruitAdEntity {
}
