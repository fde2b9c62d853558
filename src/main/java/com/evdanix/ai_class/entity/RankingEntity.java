package com.evdanix.ai_class.entity;

/** A row of the shared ranking picture: the class ranking entity under the name the share builder uses. */
public class RankingEntity extends CPARankingEntity {
}
