/*
 * Checks the data BpmDefineDataBuilder makes from a stored process definition: the global block,
 * per-node settings, gateway conditions, sub-process parents and the flat form-variable list. Each
 * test stores a definition through the base class and seeds side tables with jdbc. It then reads
 * the definition back through the IBpmDefineReader bean and parses the builder output with
 * json-lib, looking values up by key. The build that also takes the definition id resolves called
 * definitions, and it throws BaseException when one is absent. One test also checks
 * BpmButtonUtil's button rules on nodes read from the same XML.
 */
package com.lc.ibps.bpmn.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.utils.BpmButtonUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class BpmDefineDataBuilderTest extends BpmTestBase {

	/**
	 * Indexes the "nodes" array by each entry's id, so tests find nodes by id rather than by
	 * position; a duplicate id keeps only the last entry put.
	 */
	private static Map<String, JSONObject> nodesById(JSONObject data) {
		Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
		JSONArray array = data.getJSONArray("nodes");
		for (int i = 0; i < array.size(); i++) {
			nodes.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
		}
		return nodes;
	}

	/**
	 * Seeds one flow-level form right, one reminder and one trigger flow for the stored test flow,
	 * then expects each to show up in the built data next to what the flow XML itself declares.
	 */
	@SuppressWarnings("unchecked")
	@Test
	void buildsSettingsAndFormVariables() throws Exception {
		String defId = storeTestFlow("u1");
		// A null node_id_ with rights_type_ 'flow' is the row that global.form.editFormRights
		// reads back; the permission JSON is expected as the same string, not as a parsed object.
		jdbc.update("insert into bpm_form_rights (def_id_, node_id_, rights_type_, permission_) values (?, null, 'flow', '{\"f\":\"w\"}')", defId);
		jdbc.update("insert into bpm_task_reminder (id_, def_id_, node_id_, name_) values (?, ?, 'task1', '催办')", id(), defId);
		// Only the action code rejectToStart is stored; the display name asserted on task1's
		// trigerFlows has to be supplied by the builder.
		jdbc.update("insert into bpm_triger_flow (id_, def_id_, node_id_, action_, triger_flow_key_) values (?, ?, 'task1', 'rejectToStart', 'calledFlow')", id(), defId);
		IBpmDefineReader reader = context.getBean(IBpmDefineReader.class);

		// Single-argument build: call1 only carries the called flow's name here, while the nested
		// setting block is checked on the two-argument build further down.
		JSONObject data = JSONObject.fromObject(BpmDefineDataBuilder.build(reader.getBpmProcDefine(defId)));
		JSONObject global = data.getJSONObject("global");
		assertEquals("leave", global.getJSONObject("bo").getString("code"));
		assertEquals("table", global.getJSONObject("bo").getString("saveMode"));
		assertEquals("leaveForm", global.getJSONObject("form").getString("formValue"));
		assertEquals("{\"f\":\"w\"}", global.getJSONObject("form").getString("editFormRights"));
		assertEquals("pre", global.getJSONObject("form").getString("prevHandler"));
		// The test flow is expected to declare two process variables, the first marked required.
		assertEquals(2, global.getJSONArray("variables").size());
		assertEquals("true", global.getJSONArray("variables").getJSONObject(0).getString("isRequired"));
		assertTrue(global.getJSONObject("attributes").getBoolean("allowTransTo"));

		Map<String, JSONObject> nodes = nodesById(data);
		// Compared as exact serialized text, so a change in key order inside a button or in the
		// order of the two default buttons fails this line.
		assertEquals("[{\"alias\":\"flowImage\",\"aliasName\":\"流程图\",\"defaultButton\":true,\"name\":\"流程图\"},"
				+ "{\"alias\":\"print\",\"aliasName\":\"打印\",\"defaultButton\":true,\"name\":\"打印\"}]",
				nodes.get("start1").getString("buttons"));
		JSONObject task1 = nodes.get("task1");
		assertEquals("同意", task1.getJSONArray("buttons").getJSONObject(0).getString("aliasName"));
		// task1 leaves through a single path or a gateway, so it keeps the common jump type; task4
		// below is the case that switches to select.
		assertFalse(task1.getBoolean("withOutGateway"));
		assertEquals("common", task1.getJSONObject("attributes").getString("jumpType"));
		assertEquals("催办", task1.getJSONArray("reminders").getJSONObject(0).getString("name"));
		assertEquals("驳回发起人", task1.getJSONArray("trigerFlows").getJSONObject(0).getString("actionName"));
		// two outgoing paths without a gateway: select, path hidden
		JSONObject task4 = nodes.get("task4");
		assertTrue(task4.getBoolean("withOutGateway"));
		assertEquals("select", task4.getJSONObject("attributes").getString("jumpType"));
		assertTrue(task4.getJSONObject("attributes").getBoolean("hidePath"));

		// The first condition of gw1 is a plain expression: it has value and display but no sign
		// key at all.
		JSONObject gw1Task2 = nodes.get("gw1").getJSONArray("conditions").getJSONObject(0);
		assertEquals("${days > 3}", gw1Task2.getString("value"));
		assertEquals("大于3天", gw1Task2.getString("display"));
		assertFalse(gw1Task2.containsKey("sign"));
		// A condition after a sign node gets a sign list; each entry id is an expression on that
		// node's result variable, e.g. signResult_sign1 for node sign1.
		JSONArray sign = nodes.get("gw2").getJSONArray("conditions").getJSONObject(0).getJSONArray("sign");
		assertEquals("signResult_sign1 == \"agree\"", sign.getJSONObject(0).getString("id"));
		assertEquals("[会签]投票不通过", sign.getJSONObject(1).getString("name"));
		// The allowed add-sign ids come back as the serialized array text of both ids, in declared
		// order.
		assertEquals("[\"u2\",\"g1\"]", nodes.get("sign1").getJSONObject("privileges").getString("allowAddSign"));
		// Nodes inside sub-processes carry their own enclosing sub-process id as parentId, so
		// s1task and n1task get different parents.
		assertEquals("sub1", nodes.get("s1task").getString("parentId"));
		assertEquals("sub1a", nodes.get("n1task").getString("parentId"));
		assertEquals("被调用流程", nodes.get("call1").getJSONObject("callActivity").getString("flowName"));

		// with the definition id, the called definition's data is nested in the call activity
		JSONObject nested = JSONObject.fromObject(BpmDefineDataBuilder.build(defId, reader.getBpmProcDefine(defId)));
		// The nested global id matches the calledElement key calledFlow, which the
		// missing-definition test below rewrites.
		assertEquals("calledFlow", nodesById(nested).get("call1").getJSONObject("callActivity")
				.getJSONObject("setting").getJSONObject("global").getString("id"));

		// buildFormVars flattens the variables into one list that forms a tree through id and
		// parentId.
		JSONArray vars = JSONArray.fromObject(BpmDefineDataBuilder.buildFormVars(reader.getBpmProcDefine(defId)));
		// Eight entries: the BO key first, then a group entry whose id is the parentId of the
		// entry after it; reason sits at index 3 and startUser at index 7.
		assertEquals(8, vars.size());
		assertEquals("leave", vars.getJSONObject(0).getString("key"));
		String groupId = vars.getJSONObject(1).getString("id");
		assertEquals("流程变量", vars.getJSONObject(1).getString("name"));
		assertEquals(groupId, vars.getJSONObject(2).getString("parentId"));
		assertEquals("reason", vars.getJSONObject(3).getString("key"));
		assertEquals("startUser", vars.getJSONObject(7).getString("key"));
	}

	/**
	 * Reads settings written directly in node-settings.bpmn into node data; global formOpinions
	 * and procNotify come back as serialized JSON text rather than nested objects.
	 */
	@Test
	void nodeSettingsFromTheXml() throws Exception {
		String defId = storeXml(read("node-settings.bpmn"), "nodeSettings", "节点设置", "u1");
		IBpmDefineReader reader = context.getBean(IBpmDefineReader.class);
		JSONObject data = JSONObject.fromObject(BpmDefineDataBuilder.build(reader.getBpmProcDefine(defId)));
		assertEquals("{\"manager\":\"own\"}", data.getJSONObject("global").getString("formOpinions"));
		assertEquals("[{\"userId\":\"u7\"}]", data.getJSONObject("global").getString("procNotify"));

		Map<String, JSONObject> nodes = nodesById(data);
		JSONObject own = nodes.get("own");
		// Only the two buttons listed in the XML for node own, with reject first, so no default
		// buttons are added to them.
		assertEquals(2, own.getJSONArray("buttons").size());
		assertEquals("reject", own.getJSONArray("buttons").getJSONObject(0).getString("alias"));
		assertEquals("free", own.getJSONObject("attributes").getString("jumpType"));
		assertEquals("log('s')", own.getJSONObject("scripts").getString("start"));
		assertEquals("ownForm", own.getJSONObject("form").getString("formValue"));
		assertEquals("u5", own.getJSONArray("users").getJSONObject(0).getString("id"));
		assertEquals("u6", own.getJSONArray("procNotify").getJSONObject(0).getString("userId"));
		assertEquals("end", own.getJSONArray("jumpRules").getJSONObject(0).getString("targetNode"));
		assertEquals(0, nodes.get("none").getJSONArray("buttons").size());
		JSONObject signRule = nodes.get("sign").getJSONObject("signRule");
		// The four sign-rule fields are joined with slashes so that one assertion checks them all.
		assertEquals("refuse/complete/percent/60", signRule.getString("decideType") + "/" + signRule.getString("followMode")
				+ "/" + signRule.getString("voteType") + "/" + signRule.getInt("voteAmount"));
		assertEquals("run()", nodes.get("script").getJSONObject("scripts").getString("node"));
		assertEquals("mail", nodes.get("msg").getString("msgType"));
		// Message and service nodes report their BPMN element type in node_type.
		assertEquals("receiveTask", nodes.get("msg").getString("node_type"));
		assertEquals("local", nodes.get("ws").getJSONObject("setting").getString("url"));
		assertEquals("serviceTask", nodes.get("ws").getString("node_type"));
		// Here callActivity.setting is the plain string from the XML, whereas the nested build
		// puts an object under the same key.
		assertEquals("async", nodes.get("call").getJSONObject("callActivity").getString("setting"));

		// the button rule keeps a node's own buttons, also after a task filtered them all out; initialized without any gives none
		IBpmNodeDefine ownNode = reader.getNode(defId, "own");
		BpmTaskPo commu = new BpmTaskPo();
		commu.setStatus("commu");
		// With a task in status commu, u1 and a null last argument, every button of own is
		// filtered out.
		assertTrue(BpmButtonUtil.getButtons(ownNode, commu, "u1", null).isEmpty());
		// Called after the filtering above, this still returns both of own's buttons in XML order,
		// so filtering for a task must not shrink the node's own list.
		assertEquals("退回,通过", BpmButtonUtil.getButtons(ownNode).stream().map(Button::getName).collect(Collectors.joining(",")));
		assertTrue(BpmButtonUtil.getButtons(reader.getNode(defId, "none")).isEmpty());
	}

	@Test
	void missingCalledDefinitionFailsTheNestedBuild() throws Exception {
		// The replace needs the exact attribute text calledElement="calledFlow"; if the XML is
		// written differently, nothing is replaced and no exception is thrown.
		String defId = storeXml(read("test-flow.bpmn").replace("calledElement=\"calledFlow\"", "calledElement=\"missingFlow\""),
				"testFlowMissing", "缺子流程", "u1");
		IBpmDefineReader reader = context.getBean(IBpmDefineReader.class);
		// The nested build throws BaseException because no definition is stored under missingFlow,
		// and the message has to name that key.
		BaseException e = assertThrows(BaseException.class, () -> BpmDefineDataBuilder.build(defId, reader.getBpmProcDefine(defId)));
		assertTrue(e.getMessage().contains("missingFlow"));
	}
}
