/*
 * Loads a process definition by id by parsing its stored BPMN XML into a BpmProcDefine, and
 * answers node queries over that definition's node list. Each query goes through findNode, which
 * calls the synchronized loader, so every query works on a definition rebuilt for that call. The
 * graph helpers either walk incoming links backwards or descend into subprocess child definitions.
 * getNode searches the top-level nodes before any subprocess. The loader builds its cache key the
 * same way as the key that cleanCache deletes from the injected cache.
 */
package com.lc.ibps.bpmn.core.engine.def.reader;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.BpmProcDefineHandler;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 流程定义读取的实现。
 *
 */
@Repository
public class DefaultBpmDefineReader implements IBpmDefineReader {
	private final Logger logger=LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Cache of process definitions; in this class only cleanCache touches it.
	 */
	@Resource
	private ICache<BpmProcDefine> iCache;
	
	/**
	 * Turns "procdef_" plus a definition id into a CacheKey; the loader and cleanCache build the
	 * key the same way, so both address the same entry.
	 */
	@Resource
	private CacheKeyGenerator cacheKeyGenerator;

	/**
	 * Returns the node list of the freshly loaded definition. When the loader gives null (no
	 * record, no process in the XML, or a parse failure) it returns an immutable empty list, so
	 * callers can iterate without a null check.
	 */
	public List<IBpmNodeDefine> findNode(String procDefId) {
		IBpmProcDefine bpmProcDefine= getBpmProcDefine(procDefId);
		if(BeanUtils.isEmpty(bpmProcDefine))
		{
			logger.warn("流程定义不存在或已被删除！{}",procDefId);
			return Collections.emptyList();
		}
		return bpmProcDefine.getBpmNodeDefineList();
		
	}

	
	/**
	 * 流程定义事件集合，不包括开始、结束，类型进行过滤
	 * 
	 * @param procDefId 流程定义id
	 * @return 流程定义事件集合
	 */
	public List<IBpmNodeDefine> findNodeWithoutSD(String procDefId) {
		
		// Nodes are removed through the iterator from the list of a freshly loaded definition, so
		// no other caller sees the removal. A missing definition gives an empty list.
		List<IBpmNodeDefine> eventList = this.findNode(procDefId);
		for (Iterator<IBpmNodeDefine> it = eventList.iterator(); it.hasNext();) {
			IBpmNodeDefine event = it.next();
			// Removes start and end events, subprocesses, call activities and the three gateway
			// kinds. Script, service and receive tasks are kept here, unlike in
			// collectIncomeNodes, which passes through them.
			if (event.getType().equals(NodeType.START)
					|| event.getType().equals(NodeType.END)
					|| event.getType().equals(NodeType.SUBPROCESS)
					|| event.getType().equals(NodeType.CALLACTIVITY)
					|| event.getType().equals(NodeType.EXCLUSIVEGATEWAY)
					|| event.getType().equals(NodeType.PARALLELGATEWAY)
					|| event.getType().equals(NodeType.INCLUSIVEGATEWAY)) {
				it.remove();
			}
		}

		return eventList;
	}
	
	/**
	 * Lists the nodes upstream of nodeId, earliest first; e.g. for start -> A -> B -> C with
	 * nodeId C, collectIncomeNodes builds [B, A] and the reverse gives [A, B]. nodeId is resolved
	 * with getNode, so it may sit inside a subprocess.
	 */
	public List<IBpmNodeDefine> findNodeNoStartEndBehand(String procDefId,
			String nodeId) {
		List<IBpmNodeDefine> returnList = new ArrayList<IBpmNodeDefine>();
		
		//找到当前
		IBpmNodeDefine currNode=this.getNode(procDefId, nodeId);
		
		collectIncomeNodes(returnList, currNode, new HashSet<IBpmNodeDefine>());
		
		//将反转列表
		Collections.reverse(returnList);
		
		return returnList;
	}


	//收集前置节点；path 为当前递归路径上的节点，回到其中一个时不再往前收集
	private void collectIncomeNodes(List<IBpmNodeDefine> nodes, IBpmNodeDefine curNode, Set<IBpmNodeDefine> path) {
		List<IBpmNodeDefine> incomeNodes = curNode.getIncomeNodeList();
		// The walk stops at a node with no incoming nodes, or at one already on the current
		// recursion path, which keeps loops from recursing forever. The path entry is removed
		// again at the end, so another branch can still pass through the same node.
		if (BeanUtils.isEmpty(incomeNodes) || !path.add(curNode)) {
			return;
		}
		for (IBpmNodeDefine incomeNode : incomeNodes) {
			// A start or end event ends the loop over all of this node's remaining incoming nodes,
			// not just the current one.
			if (incomeNode.getType().equals(NodeType.START) || incomeNode.getType().equals(NodeType.END)) {
				break;
			} 
			
			// 前置为子流程节点或调用活动或分支拆分网关或合并网关或包容网关或脚本任务或系统同步任务或消息接收节点时，要进去子节点取值
			if (incomeNode.getType().equals(NodeType.SUBPROCESS) 
					|| incomeNode.getType().equals(NodeType.CALLACTIVITY)
					|| incomeNode.getType().equals(NodeType.EXCLUSIVEGATEWAY)
					|| incomeNode.getType().equals(NodeType.PARALLELGATEWAY)
					|| incomeNode.getType().equals(NodeType.INCLUSIVEGATEWAY)
					|| incomeNode.getType().equals(NodeType.SCRIPTTASK)
					|| incomeNode.getType().equals(NodeType.SERVICETASK)
					|| incomeNode.getType().equals(NodeType.RECEIVETASK)) {
				// Pass-through types are not collected, but the walk continues upstream through
				// them.
				collectIncomeNodes(nodes, incomeNode, path);
			} else {
				// Removing before adding moves a node reached twice to the end of the list, so it
				// appears once, at its last visit; e.g. [A, B] plus A becomes [B, A].
				nodes.remove(incomeNode);
				nodes.add(incomeNode);
				collectIncomeNodes(nodes, incomeNode, path);
			}
		}
		path.remove(curNode);
	}

	/**
	 * 获取指定流程定义的指定类型的任务节点集合。
	 * 
	 * @param procDefId
	 * @param nodeType
	 * @return
	 */
	public List<IBpmNodeDefine> findNodeByType(String procDefId, NodeType nodeType){
		List<IBpmNodeDefine> nodes = this.findNode(procDefId);

		List<IBpmNodeDefine> targetList = new ArrayList<IBpmNodeDefine>();
		// Compares only top-level nodes with nodeType. Nodes inside subprocess child definitions
		// are not searched, and a missing definition gives an empty list.
		for (IBpmNodeDefine bpmNodeDef : nodes) {
			if (bpmNodeDef.getType().equals(nodeType)) {
				targetList.add(bpmNodeDef);
			}
		}
		return targetList;
	}
	
	/**
	 * 查询节点列表（含子流程节点）
	 */
	@Override
	public List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId) {
		List<IBpmNodeDefine> procDefNodes = new ArrayList<IBpmNodeDefine>();
		List<IBpmNodeDefine> nodes = findNode(procDefId);
		collectSubProcNodes(nodes, procDefNodes);
		return procDefNodes;
	}
	
	/**
	 * 获取包含子流程的节点列表
	 * @param nodes：当前节点列表
	 * @param procDefNodes：节点汇总列表
	 */
	private void collectSubProcNodes(List<IBpmNodeDefine> nodes ,List<IBpmNodeDefine> procDefNodes){
		// Works depth first: each node is added before the nodes of its child definition, so a
		// subprocess is directly followed by its contents. The cast relies on every SUBPROCESS
		// node being a SubProcNodeDefine; a subprocess without a child definition adds only
		// itself.
		for (IBpmNodeDefine curNode : nodes) {
			procDefNodes.add(curNode);
			if (NodeType.SUBPROCESS.equals(curNode.getType())) {
				// 获取子流程
				SubProcNodeDefine subProcNodeDef = (SubProcNodeDefine) curNode;
				IBpmProcDefine childProcessDef = subProcNodeDef.getBpmChildProcDefine();
				if (childProcessDef != null) {
					collectSubProcNodes(childProcessDef.getBpmNodeDefineList(), procDefNodes);
				}
			}
		}
	}

	/**
	 * 获取流程定义节点定义,包括子流程中的节点定义。
	 * 
	 * @param procDefId
	 * @param nodeId
	 * @return
	 */
	@Override
	public IBpmNodeDefine getNode(String procDefId, String nodeId) {
		// Top-level nodes are matched first and subprocess nodes are only remembered, so a
		// top-level id wins over the same id in a child definition; null means no match anywhere.
		List<IBpmNodeDefine> eventList = this.findNode(procDefId);
		List<SubProcNodeDefine> subProcNodes = new ArrayList<SubProcNodeDefine>();

		for (IBpmNodeDefine task : eventList) {
			if (task.getNodeId().equals(nodeId)) {
				return task;
			}
			if (task instanceof SubProcNodeDefine) {
				subProcNodes.add((SubProcNodeDefine) task);
			}
		}

		if (subProcNodes.size() > 0) {
			return findNodeInSubProcs(subProcNodes, nodeId);
		}
		return null;
	}

	private IBpmNodeDefine findNodeInSubProcs(List<SubProcNodeDefine> parentNodes, String nodeId) {

		// Each child definition is scanned in order; a subprocess without one is skipped. When a
		// parent has nested subprocess nodes, the deeper search runs first and the scan goes on if
		// it finds nothing.
		for (SubProcNodeDefine parentNode : parentNodes) {
			IBpmProcDefine childBpmProcessDefine = parentNode.getBpmChildProcDefine();
			if (childBpmProcessDefine == null) {
				continue;
			}
			List<IBpmNodeDefine> subNodes = childBpmProcessDefine.getBpmNodeDefineList();
			List<SubProcNodeDefine> subProcNodes = new ArrayList<SubProcNodeDefine>();
			for (IBpmNodeDefine subProcNode : subNodes) {
				if (subProcNode.getNodeId().equals(nodeId)) {
					return subProcNode;
				}
				if (subProcNode instanceof SubProcNodeDefine) {
					subProcNodes.add((SubProcNodeDefine) subProcNode);
				}
			}
			if (subProcNodes.size() > 0) {
				IBpmNodeDefine found = findNodeInSubProcs(subProcNodes, nodeId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * 获取流程定义。
	 * 
	 * @param procDefId
	 * @return
	 */
	@Override
	public IBpmProcDefine getBpmProcDefine(String procDefId) {
		return loadBpmProcDefine(procDefId);
	}

	/**
	 * Runs under the instance lock, so loads are serialized. Every call rebuilds a new
	 * BpmProcDefine from the stored BPMN XML. It returns null when no record exists, when the XML
	 * yields no definitions or process, or when JAXB or IO parsing fails.
	 */
	private synchronized BpmProcDefine loadBpmProcDefine(String procDefId) {
		BpmProcDefine bpmProcDefine = null;
		// 生成缓存键（当前未使用缓存）
		CacheKey key = cacheKeyGenerator.generate("procdef_" + procDefId);
		String cacheKey = key.getDefKey();
		BpmDefineRepository bpmDefineRepository = AppUtil.getBean(BpmDefineRepository.class);
		// The repository bean is fetched from the application context on each load.
		BpmDefinePo bpmDefinePo = bpmDefineRepository.get(procDefId);
		if (bpmDefinePo == null) {
			return null;
		}
		String xml = bpmDefinePo.getBpmnXml();
		Definitions definitions;
		try {
			definitions = BpmnXmlUtil.getDefinitionsByXml(xml);
			if (definitions == null)
				return null;
			// Only the process that BpmnXmlUtil.getProcess picks from the definitions is used; its
			// name and id become the definition's name and key.
			com.lc.ibps.bpmn.core.xml.element.Process process = BpmnXmlUtil.getProcess(definitions);
			if (process == null)
				return null;
			bpmProcDefine = new BpmProcDefine();
			bpmProcDefine.setProcDefineId(procDefId);
			bpmProcDefine.setProcDefineName(process.getName());
			bpmProcDefine.setProcDefineKey(process.getId());
			// Only a fully handled definition is returned; a caught exception gives null.
			BpmProcDefineHandler.INSTANCE.handleBpmProcDefine(bpmProcDefine, definitions, process);
			return bpmProcDefine;
		} catch (JAXBException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Deletes the cache entry stored under the key built from "procdef_" plus procDefId.
	 */
	public void cleanCache(String procDefId) {
		CacheKey key = cacheKeyGenerator.generate("procdef_" + procDefId);
		iCache.delByKey(key.getDefKey());
	}
	
	/**
	 * 获取启动节点。
	 * 
	 * @param procDefId
	 * @return
	 */
	@Override
	public IBpmNodeDefine getStartEvent(String procDefId) {
		// Returns the first START node of the top-level list, or null when there is none or the
		// definition is missing.
		List<IBpmNodeDefine> eventList = this.findNode(procDefId);
		for (IBpmNodeDefine event : eventList) {
			if (event.getType().equals(NodeType.START)) {
				return event;
			}
		}
		return null;
	}

	/**
	 * 
	 * 查找结束节点。
	 * 
	 * @param procDefId
	 * @return
	 */
	public List<IBpmNodeDefine> findEndEvent(String procDefId) {
		// Collects every END node of the top-level list, since a process may have several; the
		// list is empty when the definition is missing.
		List<IBpmNodeDefine> returnList = new ArrayList<IBpmNodeDefine>();
		List<IBpmNodeDefine> eventList = this.findNode(procDefId);
		for (IBpmNodeDefine event : eventList) {
			if (event.getType().equals(NodeType.END)) {
				returnList.add(event);
			}
		}
		return returnList;
	}

	/**
	 * 获取开始事件之后的节点列表。
	 * 
	 * @param procDefId
	 * @return
	 */
	public List<IBpmNodeDefine> findStartNode(String procDefId) {
		// Returns the nodes reached directly from the start event, read from its outgoing list.
		IBpmNodeDefine startEvent = getStartEvent(procDefId);
		return startEvent.getOutgoingNodeList();
	}

	/**
	 * 是否开始事件之后的节点。
	 * 
	 * @param procDefId
	 * @param nodeId
	 * @return
	 */
	public boolean isStartNode(String procDefId, String nodeId) {
		// True only when nodeId is one of the nodes directly after the start event; nodes further
		// along give false.
		List<IBpmNodeDefine> eventList = findStartNode(procDefId);
		for (IBpmNodeDefine event : eventList) {
			if (event.getNodeId().equals(nodeId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 节点是否为指定类型。
	 * 
	 * @param procDefId
	 * @param nodeId
	 * @param type
	 * @return
	 */
	public boolean validNodeType(String procDefId, String nodeId, NodeType type) {
		// Uses getNode, so nodes inside subprocess child definitions are matched too.
		IBpmNodeDefine event = getNode(procDefId, nodeId);
		return event.getType().equals(type);

	}

	/**
	 * 是否调用活动。
	 * 
	 * @param procDefId
	 * @return
	 */
	public boolean isContainCallActivity(String procDefId) {
		// Only top-level nodes are checked, so a call activity inside a subprocess is not found
		// here.
		List<IBpmNodeDefine> eventList = this.findNode(procDefId);
		for (IBpmNodeDefine event : eventList) {
			if (event.getType().equals(NodeType.CALLACTIVITY)) {
				return true;

			}
		}
		return false;
	}
}
