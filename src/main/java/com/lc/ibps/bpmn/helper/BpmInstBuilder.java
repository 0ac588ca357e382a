/*
 * Sets each process instance's current-node text by joining the names of its tasks, taking one
 * name per distinct node id. The list method looks each instance up in the cache by id, and on a
 * miss builds it and caches it. It then replaces the caller's list contents with the resulting
 * objects, so a cache hit puts the cached object in the list in place of the one passed in.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.components.cache.CacheUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 实例模型构建工具类
 */
public class BpmInstBuilder {
	/**
	 * 构建实例模型列表<br>
	 * 注：传入参数与内部动态对象同一个
	 * @param pos
	 * @see	BpmInstPo
	 * @see	ICacheKeyGenerator
	 * @see	ICache
	 */
	public static void build(List<BpmInstPo> pos) {
		if(BeanUtils.isEmpty(pos)){
			return;
		}
		// 构建模型，并缓存结果。
		ICache cache = AppUtil.getBean(ICache.class);// 缓存组件
		ICacheKeyGenerator cacheKeyGenerator = AppUtil.getBean(ICacheKeyGenerator.class);
		List<BpmInstPo> bpmInstPos = new ArrayList<BpmInstPo>();
		for(BpmInstPo bpmInstPo : pos){
			// The cache key comes from the instance id, so each instance keeps its own cached model.
			CacheKey cacheKey = cacheKeyGenerator.generate("build:" + bpmInstPo.getId());
			BpmInstPo instPo = (BpmInstPo) cache.getByKey(cacheKey.getDefKey());
			// On a miss the passed object itself is built and cached, so later hits for the same
			// id return that same object.
			if(BeanUtils.isEmpty(instPo)){
				// 缓存中不存在，则进行构建。
				build(bpmInstPo);
				// 缓存当前数据
				cache.add(cacheKey.getDefKey(), bpmInstPo, CacheUtil.getExpire());
				instPo = bpmInstPo;
			}
			bpmInstPos.add(instPo);
		}
		// 构建完成后再替换原来列表的内容。
		pos.clear();
		pos.addAll(bpmInstPos);
	}
	
	
	/**
	 * 构建实例模型，设置当前节点名称
	 * @param bpmInstPo
	 * @see	BpmInstPo
	 * @see	BpmTaskPo
	 * @see	BpmTaskRepository
	 */
	public static void build(BpmInstPo bpmInstPo) {
		
		if(BeanUtils.isEmpty(bpmInstPo)){
			return;
		}
		
		BpmTaskRepository taskRepository = AppUtil.getBean(BpmTaskRepository.class);
		List<BpmTaskPo> taskPos = taskRepository.findByInstId(bpmInstPo.getId());
		if(BeanUtils.isEmpty(taskPos)){
			return;
		}
		
		StringBuilder curNode = new StringBuilder();
		Set<String> nodeIds = new HashSet<String>();
		for(BpmTaskPo taskPo : taskPos){
			if(!nodeIds.contains(taskPo.getNodeId())){
				nodeIds.add(taskPo.getNodeId());
				curNode.append(taskPo.getName()).append(",");
			}
		}
		// taskPos is not empty, so at least one name plus comma was appended. Example: tasks at
		// node n1 named "Approve" and "Approve", and one at n2 named "Sign", give "Approve,Sign,",
		// trimmed to "Approve,Sign".
		curNode.setLength(curNode.length() - 1);
		bpmInstPo.setCurNode(curNode.toString());
	}
}
