package com.lc.ibps.bpmn.api.service.impl;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.service.BpmProcInstService;

/**
 * 流程实例服务实现。
 */
@Service
public class BpmProcInstServiceImpl implements BpmProcInstService {
}
