package com.evdanix.qbank.bean;

/** An answer without content. */
public class EmptyVo {
}
