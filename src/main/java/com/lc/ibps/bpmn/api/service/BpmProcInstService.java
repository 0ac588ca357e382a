package com.lc.ibps.bpmn.api.service;

/**
 * 流程实例服务。
 */
public interface BpmProcInstService {
}
