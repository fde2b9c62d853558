package com.evdanix.recruit.entity;

/**
 * The option lists of job hunting, downloaded as a file and read by EduDataCache: the same file and fields as
 * com.evdanix.tool_core.entity.MapJsonEntity, whose lists and Bean it takes over.
 */
public class MapJsonEntity extends com.evdanix.tool_core.entity.MapJsonEntity {
}
