/*
 * Checks what DefaultBpmDefineReader returns for stored definitions: the node list with and
 * without sub-process contents, lookups by id and type, nodes ahead of a given node, start and end
 * nodes, gateway links and conditions, and the back-reference to the definition. A small loop
 * definition checks that walking back stops, and malformed or empty XML must give null.
 */
package com.lc.ibps.bpmn.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.reader.DefaultBpmDefineReader;

class DefaultBpmDefineReaderTest extends BpmTestBase {

	/**
	 * Joins node ids with commas so whole lists compare as one string.
	 */
	private static String ids(List<IBpmNodeDefine> nodes) {
		return nodes.stream().map(IBpmNodeDefine::getNodeId).collect(Collectors.joining(","));
	}

	@Test
	void readsNodesOfStoredDefinition() throws Exception {
		// Stores called-flow first and test-flow second under user u1 and keeps the test flow's
		// id.
		String defId = storeTestFlow("u1");
		DefaultBpmDefineReader reader = context.getBean(DefaultBpmDefineReader.class);

		// Top-level nodes only; the inner nodes of sub1 and sub2 that the next call adds must not
		// appear here.
		assertEquals("start1,task1,gw1,task2,task3,pgw1,sub1,sub2,sign1,gw2,task4,call1,end1", ids(reader.findNode(defId)));
		// Inner nodes follow their sub-process, and the nested sub1a's n1 nodes sit right after
		// sub1a, before s1end.
		assertEquals("start1,task1,gw1,task2,task3,pgw1,sub1,s1start,s1task,sub1a,n1start,n1task,n1end,s1end,"
				+ "sub2,s2start,s2task,s2end,sign1,gw2,task4,call1,end1", ids(reader.findNodeWithSubProcess(defId)));
		// a node of the second sub-process, after one that holds a nested sub-process
		assertEquals("子任务二", reader.getNode(defId, "s2task").getName());
		assertEquals("嵌套任务", reader.getNode(defId, "n1task").getName());
		// An unknown node id gives null rather than throwing.
		assertNull(reader.getNode(defId, "nowhere"));

		// Start, end, gateways, sub-processes and the call activity are left out; the tasks,
		// including sign1, remain.
		assertEquals("task1,task2,task3,sign1,task4", ids(reader.findNodeWithoutSD(defId)));
		// sign1 is left out, so a sign task counts as a different type from USERTASK.
		assertEquals("task1,task2,task3,task4", ids(reader.findNodeByType(defId, NodeType.USERTASK)));
		// Expected order puts task3 before task2, unlike findNode, so changing the order in which
		// the reader walks back breaks this line.
		assertEquals("task1,task3,task2,sign1", ids(reader.findNodeNoStartEndBehand(defId, "task4")));
		// a gateway routing back to an earlier task: each node on the way is followed once
		String loopId = storeXml("<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\"><process id=\"loop\">"
				+ "<startEvent id=\"s\"/><userTask id=\"a\"/><exclusiveGateway id=\"gw\"/><userTask id=\"b\"/>"
				+ "<sequenceFlow id=\"f1\" sourceRef=\"gw\" targetRef=\"a\"/><sequenceFlow id=\"f2\" sourceRef=\"s\" targetRef=\"a\"/>"
				+ "<sequenceFlow id=\"f3\" sourceRef=\"a\" targetRef=\"gw\"/><sequenceFlow id=\"f4\" sourceRef=\"gw\" targetRef=\"b\"/>"
				+ "</process></definitions>", "loop", "回路", "u1");
		// gw routes back to a, so walking back from b must visit a once and end; s and gw are
		// dropped.
		assertEquals("a", ids(reader.findNodeNoStartEndBehand(loopId, "b")));
		assertEquals("start1", reader.getStartEvent(defId).getNodeId());
		// The start node is the task after the start event, not the event itself.
		assertEquals("task1", ids(reader.findStartNode(defId)));
		assertTrue(reader.isStartNode(defId, "task1"));
		assertFalse(reader.isStartNode(defId, "task2"));
		assertEquals("end1", ids(reader.findEndEvent(defId)));
		assertTrue(reader.validNodeType(defId, "sign1", NodeType.SIGNTASK));
		assertFalse(reader.validNodeType(defId, "task1", NodeType.SIGNTASK));
		assertTrue(reader.isContainCallActivity(defId));

		IBpmNodeDefine gw1 = reader.getNode(defId, "gw1");
		// Outgoing targets of gw1, in the order task2, task3.
		assertEquals("task2,task3", ids(gw1.getOutgoingNodeList()));
		// Conditions are keyed by target node id and kept as written.
		assertEquals("${days > 3}", gw1.getConditionMap().get("task2"));
		assertEquals("task2,task3", ids(reader.getNode(defId, "pgw1").getIncomeNodeList()));
		// Each node knows its definition, so the id round-trips.
		assertEquals(defId, reader.getNode(defId, "task1").getBpmProcDefine().getProcDefineId());
		assertEquals("testFlow", reader.getBpmProcDefine(defId).getProcDefineKey());
	}

	@Test
	void unknownOrBrokenDefinitionGivesNothing() {
		DefaultBpmDefineReader reader = context.getBean(DefaultBpmDefineReader.class);
		// An unknown id gives an empty list rather than null.
		assertTrue(reader.findNode("no-such-id").isEmpty());
		// Malformed XML is stored without complaint; reading it must give null instead of
		// throwing.
		String defId = storeXml("<definitions><process", "broken", "坏的", "u1");
		assertNull(reader.getBpmProcDefine(defId));
		// Well-formed XML without a process also gives null.
		String empty = storeXml("<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\"/>", "empty", "空", "u1");
		assertNull(reader.getBpmProcDefine(empty));
	}
}
