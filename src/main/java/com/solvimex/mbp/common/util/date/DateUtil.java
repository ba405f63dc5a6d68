package com.solvimex.mbp.common.util.date;

/**
 * 同 DateUtils（旧名字）
 */
public class DateUtil extends DateUtils {
}
