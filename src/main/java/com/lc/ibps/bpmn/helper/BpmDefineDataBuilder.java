/*
 * Turns a process definition model into JSON text: one path pairs a global section (business
 * object, forms, opinion boxes, extension attributes, variables, copy recipients) with a flat
 * array of node entries, and another builds a flat tree of variables that forms can reference.
 * Node entries come from walking the node list, writing the common keys and then dispatching on
 * node type to helpers that add type-specific keys. Embedded subprocess nodes are flattened into
 * the same array with parentId pointing at the subprocess. External call activities carry either
 * their stored setting or, in the defId variant, the recursively built data of the called
 * definition. Several helpers change the passed model in place (button lists, alias names, jump
 * type) and fetch repositories through AppUtil, so calls need a running application context.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ScriptType;
import com.lc.ibps.bpmn.api.constant.ServiceTaskType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.AutoTaskDefine;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.builder.BpmTrigerFlowBuilder;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.plugin.execution.message.context.MessagePluginContext;
import com.lc.ibps.bpmn.plugin.execution.message.def.MessagePluginDefine;
import com.lc.ibps.bpmn.plugin.execution.procnotify.context.ProcNotifyPluginContext;
import com.lc.ibps.bpmn.plugin.execution.script.def.ScriptNodePluginDefine;
import com.lc.ibps.bpmn.plugin.execution.webservice.context.WebServicePluginContext;
import com.lc.ibps.bpmn.plugin.execution.webservice.def.WebServiceNodePluginDefine;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmFormRightsRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;

/**
 * 流程定义数据生成
 */
public class BpmDefineDataBuilder {

    /**
     * 根据流程定义生成全局配置和节点配置的 JSON 数据
     */
    public static String build(IBpmProcDefine<IBpmProcExtendDefine> processModel) {
        // In this variant call-activity nodes keep their stored setting; the called definition is
        // looked up only by flow key, and only to read its name.
        JSONObject data = new JSONObject();
        // json-lib accumulate behaves like put on a new key, but on an existing key it turns the
        // value into an array, so each key in these builders is written once.
        data.accumulate("global", buildGlobalJson(processModel));
        data.accumulate("nodes", nodesToJson(processModel.getBpmNodeDefineList(), null, null));
        return data.toString();
    }

    /**
     * Same shape as the single-argument build, except that top-level call-activity nodes are
     * expanded: the called definition is resolved for defId and that node, and its own build
     * output is embedded as setting.
     */
    public static String build(String defId, IBpmProcDefine<IBpmProcExtendDefine> processModel) {
        JSONObject data = new JSONObject();
        data.accumulate("global", buildGlobalJson(processModel));
        data.accumulate("nodes", buildNodesJson(defId, processModel.getBpmNodeDefineList()));
        return data.toString();
    }

    /**
     * 流程全局配置：流程key、业务对象、表单、意见框、扩展属性、流程变量、流程抄送
     */
    private static JSONObject buildGlobalJson(IBpmProcDefine<IBpmProcExtendDefine> processModel) {
        JSONObject data = new JSONObject();
        // The cast throws ClassCastException for any extension that is not a BpmProcExtendDefine,
        // and buildBoJson below takes that concrete type.
        BpmProcExtendDefine extendModel = (BpmProcExtendDefine) processModel.getBpmProcExtendDefine();
        data.accumulate("id", processModel.getProcDefineKey());// 流程定义key

        // 全局Bo
        data.accumulate("bo", buildBoJson(extendModel));

        String defId = processModel.getProcDefineId();
        IExtForm globalForm = extendModel.getGlobalForm();
        // 全局表单
        JSONObject formJSON = formToJson(defId, null, "flow", globalForm);// 流程表单
        // formToJson returns an empty object when there is no global form, and the handler keys
        // are only added when a form exists, so form is either {} or a full form entry with
        // prevHandler and postHandler.
        if (!BeanUtils.isEmpty(globalForm)) {
            formJSON.accumulate("prevHandler", globalForm.getPrevHandler());// 前置事件
            formJSON.accumulate("postHandler", globalForm.getPostHandler());// 后置事件
        }
        data.accumulate("form", formJSON);

        // 实例表单
        data.accumulate("instForm", formToJson(processModel.getProcDefineId(), null, "inst", extendModel.getInstForm()));

        // Opinion boxes become a name-to-node-id object; see formOpinionsToJson for how duplicate
        // names are handled.
        data.accumulate("formOpinions", formOpinionsToJson(extendModel.getFormOpinionList()));// 意见框节点

        // fromObject serializes the extension attributes through their map entries or bean
        // getters.
        data.accumulate("attributes", JSONObject.fromObject(extendModel.getExtendAttributes()));// 流程扩展属性

        data.accumulate("variables", variablesToJson(extendModel.getVarList()));// 全局流程变量

        // 高级设置-流程抄送
        ProcNotifyPluginContext context = extendModel.getBpmPluginContext(ProcNotifyPluginContext.class);
        // Copy recipients fall back to an empty array in three cases: no plugin context, an empty
        // stored JSON string, or text that parses to an empty array; otherwise the parsed array is
        // passed through unchanged.
        if (BeanUtils.isEmpty(context)) {
            data.accumulate("procNotify", new JSONArray());// 流程抄送
        } else {
            String json = context.getJson();
            if (StringUtil.isEmpty(json)) {
                data.accumulate("procNotify", new JSONArray());// 流程抄送
            } else {
                // Text that json-lib cannot parse as an array throws here and ends the whole
                // build.
                JSONArray items = JSONArray.fromObject(json);
                if (JsonUtil.isEmpty(items)) {
                    data.accumulate("procNotify", new JSONArray());// 流程抄送
                } else {
                    data.accumulate("procNotify", items);// 流程抄送
                }
            }
        }

        return data;
    }

    /**
     * 生成表单可用变量树（业务对象、流程变量、流程常量），每项含 id、parentId、name，叶子项另含 key、attrType 等
     * 
     * @param processModel 流程定义
     * @return
     */
    public static String buildFormVars(IBpmProcDefine<IBpmProcExtendDefine> processModel) {
        // The result is flat; the tree is expressed through parentId, where 0 marks a root and
        // each child points at the generated id of its group entry.
        JSONArray data = new JSONArray();
        BpmProcExtendDefine extendModel = (BpmProcExtendDefine) processModel.getBpmProcExtendDefine();
        // 业务实体
        JSONObject boDefine = buildBoJson(extendModel);
        // The business-object root comes first; its name and key fall back to empty strings when
        // buildBoJson left them out, which happens when the business object key is blank or unset.
        if (BeanUtils.isNotEmpty(boDefine)) {
            JSONObject obj = new JSONObject();
            // Every id comes from UniqueIdUtil, so two calls give different ids for the same
            // entries.
            obj.accumulate("id", UniqueIdUtil.getId());
            obj.accumulate("parentId", 0);
            obj.accumulate("name", boDefine.containsKey("name") ? boDefine.getString("name") : "");
            obj.accumulate("attrType", "table");
            obj.accumulate("key", boDefine.containsKey("code") ? boDefine.getString("code"): "");
            data.add(obj);
        }

        // The variable group and its children sit between the business-object root and the
        // constants group in the array.
        addVariableNodes(data, extendModel);

        // Kept in a local so the three constant entries below can use it as their parentId.
        String id = UniqueIdUtil.getId();
        JSONObject cosObj = new JSONObject();
        cosObj.accumulate("id", id);
        cosObj.accumulate("parentId", 0);
        cosObj.accumulate("name", "流程常量");
        data.add(cosObj);

        JSONObject idObj = new JSONObject();
        idObj.accumulate("id", UniqueIdUtil.getId());
        idObj.accumulate("parentId", id);
        idObj.accumulate("name", "流程实例ID");
        // The three constant keys instanceId_, flowKey_ and startUser are literals written here,
        // not read from the model.
        idObj.accumulate("key", "instanceId_");
        // attrType bpmConstants marks these leaves, as var marks variable leaves and table the
        // business-object root.
        idObj.accumulate("attrType", "bpmConstants");
        idObj.accumulate("type", "string");
        data.add(idObj);

        JSONObject flowKeyObj = new JSONObject();
        flowKeyObj.accumulate("id", UniqueIdUtil.getId());
        flowKeyObj.accumulate("parentId", id);
        flowKeyObj.accumulate("name", "流程定义Key");
        flowKeyObj.accumulate("key", "flowKey_");
        flowKeyObj.accumulate("attrType", "bpmConstants");
        flowKeyObj.accumulate("type", "string");
        data.add(flowKeyObj);

        JSONObject startObj = new JSONObject();
        startObj.accumulate("id", UniqueIdUtil.getId());
        startObj.accumulate("parentId", id);
        startObj.accumulate("name", "发起人");
        startObj.accumulate("key", "startUser");
        startObj.accumulate("attrType", "bpmConstants");
        startObj.accumulate("type", "string");
        data.add(startObj);

        return data.toString();
    }

    /**
     * Adds the process-variable group root and one child per variable; the root is written before
     * the empty check, so the group appears even when there are no variables.
     */
    private static void addVariableNodes(JSONArray data, BpmProcExtendDefine extendModel) {
        // 流程变量
        String id = UniqueIdUtil.getId();
        JSONObject cosObj = new JSONObject();
        cosObj.accumulate("id", id);
        cosObj.accumulate("parentId", 0);
        cosObj.accumulate("name", "流程变量");
        data.add(cosObj);
        // Reuses variablesToJson and reads back only name and key, so type, required flag, default
        // value and the rest do not reach the tree.
        JSONArray variables = variablesToJson(extendModel.getVarList());
        if (BeanUtils.isEmpty(variables)) {
            return;
        }

        int size = variables.size();
        for (int i = 0; i < size; i++) {
            JSONObject variable = variables.getJSONObject(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("id", UniqueIdUtil.getId());
            jsonObject.accumulate("parentId", id);
            jsonObject.accumulate("name", variable.getString("name"));
            jsonObject.accumulate("attrType", "var");
            jsonObject.accumulate("key", variable.getString("key"));
            data.add(jsonObject);
        }
    }

    /**
     * 流程变量
     * 
     * <pre>
     * [{
     * 		"name": "name", // 变量名
     * 		"key": "key", // 变量key
     * 		"dataType": "dataType", // 变量类型
     * 		"isRequired": "true", // 是否必填
     * 		"defaultVal": "defaultVal", // 默认值
     * 		"description": "description", // 描述
     * 		"nodeId": "nodeId" // 节点ID
     * }]
     * </pre>
     * 
     * @param varList
     * @return
     */
    private static JSONArray variablesToJson(List<IBpmVariableDefine> varList) {
        // Null or empty input gives a fresh empty array, so callers can iterate without a null
        // check.
        JSONArray variables = new JSONArray();
        if (BeanUtils.isEmpty(varList)) {
            return variables;
        }

        for (IBpmVariableDefine varModel : varList) {
            JSONObject variable = new JSONObject();
            variable.accumulate("name", varModel.getName());
            variable.accumulate("key", varModel.getKey());
            variable.accumulate("dataType", varModel.getDataType());
            // isRequired is written as the string true or false, not as a JSON boolean.
            variable.accumulate("isRequired", varModel.isRequired() ? "true" : "false");
            variable.accumulate("defaultVal", varModel.getDefaultVal());
            variable.accumulate("description", varModel.getDescription());
            variable.accumulate("nodeId", varModel.getNodeId());
            variables.add(variable);
        }
        return variables;
    }

    /**
     * Walker used by the single-argument build and for embedded subprocess content: nodes is the
     * shared output array and parentNode the enclosing subprocess, whose id becomes each entry's
     * parentId.
     */
    private static JSONArray nodesToJson(List<IBpmNodeDefine> nodeDefines, JSONArray nodes, IBpmNodeDefine parentNode) {
        // Only the top-level call passes null; recursive calls from addSubProcNodes pass the same
        // array, so nested nodes land in one flat list.
        if (nodes == null) {
            nodes = new JSONArray();
        }
        for (IBpmNodeDefine nodeModel : nodeDefines) {
            JSONObject node = new JSONObject();
            node.accumulate("node_name", nodeModel.getName());
            node.accumulate("node_type", nodeModel.getType().getKey());
            node.accumulate("id", nodeModel.getNodeId());
            // parentId is null at the top level and the subprocess node id for nodes inside an
            // embedded subprocess.
            node.accumulate("parentId", BeanUtils.isEmpty(parentNode) ? null : parentNode.getNodeId());

            // Parallel gateways and any other type not listed fall to the default branch and keep
            // only the four common keys.
            switch (nodeModel.getType()) {
            case START:
                addStartNodeInfo(nodeModel, node);
                break;
            case END:
                addEndNodeInfo(nodeModel, node);
                break;
            case USERTASK:
                addUserTaskInfo(nodeModel, node);
                break;
            case SIGNTASK:
                addSignTaskInfo(nodeModel, node);
                break;
            case EXCLUSIVEGATEWAY:
                addExclusiveGatewayInfo(nodeModel, node);
                break;
            case INCLUSIVEGATEWAY:
                addInclusiveGatewayInfo(nodeModel, node);
                break;
            case SERVICETASK:
                addServiceTaskInfo(nodeModel, node);
                break;
            case RECEIVETASK:
                // Receive tasks go through the service-task helper, which may rewrite node_type
                // from the plugin title.
                addServiceTaskInfo(nodeModel, node);
                break;
            case SCRIPTTASK:
                addScriptTaskInfo(nodeModel, node);
                break;
            case SUBPROCESS:
                // Children are appended before this subprocess entry itself, because
                // nodes.add(node) runs after the switch; e.g. subprocess S with children A and B
                // yields A, B, S in the array.
                addSubProcNodes(nodeModel, nodes);
                break;
            case CALLACTIVITY:
                // 外部子流程：根据流程key获取子流程名称
                CallActivityNodeDefine callAcNodeDefine = (CallActivityNodeDefine) nodeModel;
                // The repository is fetched from the application context for each call-activity
                // node; when no definition matches the flow key, flowName stays empty instead of
                // failing.
                BpmDefineRepository defineRepository = AppUtil.getBean(BpmDefineRepository.class);
                String flowName = "";
                BpmDefinePo defModel = defineRepository.getByDefKey(callAcNodeDefine.getFlowKey());
                if (BeanUtils.isNotEmpty(defModel)) {
                    flowName = defModel.getName();
                }
                JSONObject callActivity = new JSONObject();
                callActivity.accumulate("flowKey", callAcNodeDefine.getFlowKey());
                callActivity.accumulate("flowName", flowName);
                callActivity.accumulate("isParallel", callAcNodeDefine.isParallel());
                callActivity.accumulate("supportMuliInstance", callAcNodeDefine.supportMuliInstance());
                // setting is the node's own stored setting here, unlike buildNodesJson, which
                // replaces it with the built data of the called definition.
                callActivity.accumulate("setting", callAcNodeDefine.getSetting());
                node.accumulate("callActivity", callActivity);
                break;
            default:
                break;
            }

            nodes.add(node);

        }
        return nodes;
    }

    /**
     * 构建节点配置数据，每个节点含 node_name、node_type、id、parentId 及按节点类型附加的配置；
     * 外部子流程节点的 setting 为子流程定义的完整数据。
     * 
     * @param defId 流程定义ID
     * @param nodes 节点定义列表
     * @return
     */
    private static JSONArray buildNodesJson(String defId, List<IBpmNodeDefine> nodes) {
        // Builder for the two-argument build; it differs from nodesToJson in the call-activity
        // branch and in handling only top-level nodes, since embedded subprocess content is handed
        // to nodesToJson.
        JSONArray model = new JSONArray();
        // 顶层节点没有父节点
        IBpmNodeDefine parentNode = null;

        for (IBpmNodeDefine nodeModel : nodes) {
            JSONObject node = new JSONObject();
            node.accumulate("node_name", nodeModel.getName());
            node.accumulate("node_type", nodeModel.getType().getKey());
            node.accumulate("id", nodeModel.getNodeId());
            node.accumulate("parentId", BeanUtils.isEmpty(parentNode) ? null : parentNode.getNodeId());

            switch (nodeModel.getType()) {
            case START:
                addStartNodeInfo(nodeModel, node);
                break;
            case END:
                addEndNodeInfo(nodeModel, node);
                break;
            case USERTASK:
                addUserTaskInfo(nodeModel, node);
                break;
            case SIGNTASK:
                addSignTaskInfo(nodeModel, node);
                break;
            case EXCLUSIVEGATEWAY:
                addExclusiveGatewayInfo(nodeModel, node);
                break;
            case INCLUSIVEGATEWAY:
                addInclusiveGatewayInfo(nodeModel, node);
                break;
            case SERVICETASK:
                addServiceTaskInfo(nodeModel, node);
                break;
            case RECEIVETASK:
                addServiceTaskInfo(nodeModel, node);
                break;
            case SCRIPTTASK:
                addScriptTaskInfo(nodeModel, node);
                break;
            case SUBPROCESS:
                // Subprocess content goes through nodesToJson, so call activities nested inside an
                // embedded subprocess keep their stored setting and are not expanded.
                addSubProcNodes(nodeModel, model);
                break;
            case CALLACTIVITY:
                // 外部子流程：根据流程key获取子流程名称
                CallActivityNodeDefine callAcNodeDefine = (CallActivityNodeDefine) nodeModel;
                BpmDefineRepository defineRepository = AppUtil.getBean(BpmDefineRepository.class);
                String flowName = "";
                BpmDefinePo defModel = defineRepository.getByDefKey(callAcNodeDefine.getFlowKey());
                if (BeanUtils.isNotEmpty(defModel)) {
                    flowName = defModel.getName();
                }
                JSONObject callActivity = new JSONObject();
                callActivity.accumulate("flowKey", callAcNodeDefine.getFlowKey());
                callActivity.accumulate("flowName", flowName);
                callActivity.accumulate("isParallel", callAcNodeDefine.isParallel());
                callActivity.accumulate("supportMuliInstance", callAcNodeDefine.supportMuliInstance());

                // The called definition is resolved from the current definition id and the node
                // id; this is separate from the flow-key lookup above, which only supplies the
                // display name.
                BpmDefinePo callActivityDef = defineRepository.getCallActivity(defId, nodeModel.getNodeId(), null);
                // A missing called definition stops the whole build with a BaseException naming
                // the flow key, whereas a failed name lookup only leaves flowName empty.
                if (BeanUtils.isEmpty(callActivityDef)) {
                    throw new BaseException("子流程定义【" + callAcNodeDefine.getFlowKey() + "】不存在或已被删除！");
                }

                IBpmDefineReader defineReader = AppUtil.getBean(IBpmDefineReader.class);
                IBpmProcDefine callActivityModel = defineReader.getBpmProcDefine(callActivityDef.getDefId());
                // Recursion: the called definition is built with its own id, so its top-level call
                // activities are expanded the same way, and the resulting string is stored as
                // setting.
                callActivity.accumulate("setting", build(callActivityDef.getDefId(), callActivityModel));
                node.accumulate("callActivity", callActivity);
                break;
            default:
                break;
            }

            model.add(node);
        }
        return model;
    }

    /**
     * 开始节点：scripts（事件配置）、buttons（按钮配置）、attributes（节点扩展属性）
     */
    private static void addStartNodeInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // Start nodes get event scripts, buttons and attributes, but no form, users or
        // outgoing-path data.
        node.accumulate("scripts", scriptsToJson(nodeModel));// 事件配置
        // When the node has no local properties or its buttons were never initialized, the model
        // is changed in place: a fresh NodeAttributes is added, the flag is set and the default
        // buttons for the node type are loaded, so later calls on the same model skip this step.
        if (BeanUtils.isEmpty(nodeModel.getLocalProperties()) || !nodeModel.getLocalProperties().isButtonInitialized()) {
            nodeModel.addNodeProperties(new NodeAttributes());
            nodeModel.getLocalProperties().setButtonInitialized(true);
            List<Button> list = BpmButtonConfig.getButtons(nodeModel.getType(), true);
            ((BaseNodeDefine) nodeModel).setButtons(list);
        }
        node.accumulate("buttons", buttonsToJson(nodeModel));// 按钮配置[NODE_BTN_CONFIG]
        // Serialized after the possible initialization above, so the output shows the flag as set.
        node.accumulate("attributes", JSONObject.fromObject(nodeModel.getLocalProperties()));// 节点扩展属性
    }

    /**
     * 结束节点：scripts（事件配置）
     */
    private static void addEndNodeInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // End nodes carry only their event scripts.
        node.accumulate("scripts", scriptsToJson(nodeModel));// 事件配置
    }

    /**
     * <pre>
     * users: [], // 执行人设置
     * form: {}, // 表单设置
     * scripts: {}, // 事件配置
     * buttons: [], // 按钮配置
     * jumpRules: [], // 跳转设置
     * reminders: [], // 任务提醒
     * trigerFlows: [], // 任务触发流程
     * procNotify: [], // 流程抄送
     * withOutGateway: true|false, // 是否有多条出口路径
     * attributes: {} // 节点扩展属性
     * </pre>
     */
    private static void addUserTaskInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // 设置执行人
        UserAssignPluginContext context = nodeModel.getPluginContext(UserAssignPluginContext.class);
        // Users fall back to an empty array when there is no user-assign context or its JSON is
        // empty; otherwise the stored text is parsed as an array and written as is.
        if (BeanUtils.isEmpty(context)) {
            node.accumulate("users", new JSONArray());// 节点上配置的所有执行人
        } else {
            String json = context.getJson();
            if (StringUtil.isEmpty(json)) {
                node.accumulate("users", new JSONArray());// 节点上配置的所有执行人
            } else {
                node.accumulate("users", JSONArray.fromObject(json));// 节点上配置的所有执行人
            }
        }

        // 表单
        node.accumulate("form", formToJson(nodeModel.getBpmProcDefine().getProcDefineId(), nodeModel.getNodeId(), "node", nodeModel.getForm()));

        // Same event-script object as start and end nodes: one key per script type.
        node.accumulate("scripts", scriptsToJson(nodeModel));// 事件配置

        // 按钮
        if (nodeModel.getLocalProperties().isButtonInitialized()) {
            // Buttons already initialized are written as stored on the node.
            node.accumulate("buttons", buttonsToJson(nodeModel));// 按钮配置[NODE_BTN_CONFIG]
        } else {
            // First visit: mark buttons initialized and store the default buttons for the node
            // type on the model; the cast below requires every node reaching this method, sign
            // tasks included, to be a UserTaskNodeDefine.
            nodeModel.getLocalProperties().setButtonInitialized(true);
            List<Button> list = BpmButtonConfig.getButtons(nodeModel.getType(), true);
            ((UserTaskNodeDefine) nodeModel).setButtons(list);
            node.accumulate("buttons", buttonsToJson(nodeModel));// 按钮配置[NODE_BTN_CONFIG]
        }

        // 跳转设置
        UserTaskNodeDefine userTaskNodeModel = (UserTaskNodeDefine) nodeModel;
        // Jump rules are serialized from the node's rule list, or written as an empty array when
        // there are none.
        JSONArray jumpRules = BeanUtils.isNotEmpty(userTaskNodeModel.getJumpRuleList()) ? JSONArray.fromObject(userTaskNodeModel.getJumpRuleList()) : new JSONArray();// 跳转配置
        node.accumulate("jumpRules", jumpRules);// 跳转规则

        {
            // Reminders and triggered flows are read from their repositories by definition id and
            // node id each time a node is built, not taken from the model.
            BpmTaskReminderRepository taskReminderRepository = AppUtil.getBean(BpmTaskReminderRepository.class);
            String defId = nodeModel.getBpmProcDefine().getProcDefineId();
            String nodeId = nodeModel.getNodeId();
            List taskReminders = taskReminderRepository.findByDefIdAndNodeId(defId, nodeId);// 任务提醒
            node.accumulate("reminders", BeanUtils.isEmpty(taskReminders) ? new JSONArray() : JSONArray.fromObject(taskReminders));
        }

        {
            BpmTrigerFlowRepository trigerFlowRepository = AppUtil.getBean(BpmTrigerFlowRepository.class);
            String defId = nodeModel.getBpmProcDefine().getProcDefineId();
            String nodeId = nodeModel.getNodeId();
            List trigerFlows = trigerFlowRepository.findByDefIdAndNodeId(defId, nodeId);// 任务触发流程
            JSONArray trigerFlowsJSON = null;
            // Only when triggered flows exist are the node's buttons serialized again and passed
            // with the list to BpmTrigerFlowBuilder.build, before the list itself is serialized,
            // so whatever that call sets on the list items appears in the output.
            if (BeanUtils.isEmpty(trigerFlows)) {
                trigerFlowsJSON = new JSONArray();
            } else {
                JSONArray buttonsJSON = buttonsToJson(nodeModel);
                BpmTrigerFlowBuilder.build(trigerFlows, buttonsJSON);
                trigerFlowsJSON = JSONArray.fromObject(trigerFlows);
            }
            node.accumulate("trigerFlows", trigerFlowsJSON);// 任务触发流程
        }

        // 高级设置-流程抄送
        ProcNotifyPluginContext notifyContext = nodeModel.getPluginContext(ProcNotifyPluginContext.class);
        // Same three-way fallback to an empty array as the global copy-recipient section.
        if (BeanUtils.isEmpty(notifyContext)) {
            node.accumulate("procNotify", new JSONArray());// 流程抄送
        } else {
            String json = notifyContext.getJson();
            if (StringUtil.isEmpty(json)) {
                node.accumulate("procNotify", new JSONArray());// 流程抄送
            } else {
                JSONArray items = JSONArray.fromObject(json);
                if (JsonUtil.isEmpty(items)) {
                    node.accumulate("procNotify", new JSONArray());// 流程抄送
                } else {
                    node.accumulate("procNotify", items);// 流程抄送
                }
            }
        }

        // 出口节点多于一个时为 true；只有一个出口节点（含网关）时为 false
        boolean withOutGateway = false;
        {
            // The outgoing count decides the flag: zero or one outgoing node gives false whatever
            // that single node's type, two or more give true; e.g. a task leading only to an
            // exclusive gateway gives false, a task with direct flows to two tasks gives true.
            List<IBpmNodeDefine> outgoingNodeList = nodeModel.getOutgoingNodeList();

            if (outgoingNodeList.size() == 1) {
                NodeType outgoingNodeType = outgoingNodeList.get(0).getType();
                if (NodeType.EXCLUSIVEGATEWAY.equals(outgoingNodeType) || NodeType.INCLUSIVEGATEWAY.equals(outgoingNodeType) || NodeType.PARALLELGATEWAY.equals(outgoingNodeType)) {
                    withOutGateway = false;
                } else {
                    withOutGateway = outgoingNodeList.size() > 1;
                }
            } else {
                withOutGateway = outgoingNodeList.size() > 1;
            }
        }

        //当存在多岔路时，默认就是选择的
        {
            // With several outgoing paths and jump type common, the stored attributes switch to
            // select with the path hidden; this changes the model and shows in the attributes
            // serialized below.
            NodeAttributes attributes = nodeModel.getLocalProperties();
            if (withOutGateway && "common".equals(attributes.getJumpType())) {
                attributes.setJumpType("select");
                attributes.setHidePath(true);
            }
        }

        // Written as a JSON boolean, unlike isRequired on variables.
        node.accumulate("withOutGateway", withOutGateway);// 是否有多条出口路径
        node.accumulate("attributes", JSONObject.fromObject(nodeModel.getLocalProperties()));// 节点扩展属性
    }

    /**
     * 会签节点：在用户任务配置的基础上增加
     * 
     * <pre>
     * signRule: {   // 会签规则
     *     decideType: ...,
     *     followMode: ...,
     *     voteType: ...,
     *     voteAmount: ...
     * },
     * privileges: {} // 特权，按特权模式分组的人员规则
     * </pre>
     */
    private static void addSignTaskInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // Sign tasks first get every user-task key, including the possible button and jump-type
        // changes on the model, then signRule and privileges are added on top.
        addUserTaskInfo(nodeModel, node);

        SignNodeDefine signNodeModel = (SignNodeDefine) nodeModel;

        //会签规则
        SignRule signRule = signNodeModel.getSignRule();

        JSONObject obj = new JSONObject();

        // A missing rule is replaced by a default SignRule, so signRule is always present; the
        // enum getters below are used without null checks, so the default rule is expected to
        // supply decide, follow and vote types.
        if (BeanUtils.isEmpty(signRule)) {
            signRule = new SignRule();
        }

        // accumulate returns the same object, which lets the four keys be chained.
        obj.accumulate("decideType", signRule.getDecideType().getKey())
                .accumulate("followMode", signRule.getFollowMode().getKey())
                .accumulate("voteType", signRule.getVoteType().getKey())
                .accumulate("voteAmount", signRule.getVoteAmount());
        node.accumulate("signRule", obj);

        // 特权
        List<PrivilegeItem> privilegeList = signNodeModel.getPrivilegeList();
        // privileges is null rather than an empty object when the list is empty, so
        // privilegesToJson's own empty branch is not reached from here.
        node.accumulate("privileges", BeanUtils.isEmpty(privilegeList) ? null : privilegesToJson(privilegeList));

    }

    /**
     * <pre>
     * scripts: {node: ''} // 脚本
     * </pre>
     */
    private static void addScriptTaskInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // Script data comes from the plugin definition; with none configured the entry gets no
        // scripts key at all, unlike start and end nodes, which always get one.
        AutoTaskDefine autoTaskDefine = (AutoTaskDefine) nodeModel;
        ScriptNodePluginDefine config = (ScriptNodePluginDefine) autoTaskDefine.getAutoTaskBpmPluginDefine();
        if (BeanUtils.isEmpty(config)) {
            return;
        }
        JSONObject scripts = new JSONObject();
        // The script text sits under the key node, the same shape the script branch of
        // addServiceTaskInfo writes.
        scripts.accumulate("node", config.getScript());
        node.accumulate("scripts", scripts);// 脚本
    }

    /**
     * 自动任务：按插件类型（消息、脚本、WebService）设置 node_type 并附加插件配置
     */
    private static void addServiceTaskInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // The plugin context title picks the branch: the message key, the script key, or anything
        // else treated as a web service; each branch overwrites node_type with put, since
        // accumulate on the existing key would turn it into an array.
        AutoTaskDefine autoTaskDefine = (AutoTaskDefine) nodeModel;
        IBpmPluginContext context = autoTaskDefine.getAutoTaskBpmPluginContext();
        // Without a plugin context the entry keeps its original node_type and gets no extra keys.
        if (BeanUtils.isEmpty(context)) {
            return;
        }

        String title = context.getTitle();
        if (title.equals(ServiceTaskType.MESSAGE.getKey())) {
            MessagePluginDefine config = (MessagePluginDefine) autoTaskDefine.getAutoTaskBpmPluginDefine();

            if (BeanUtils.isEmpty(config)) {
                return;
            }
            // The message configuration text is read from the node's message plugin context, not
            // from the define checked above.
            MessagePluginContext messageContext = nodeModel.getPluginContext(MessagePluginContext.class);
            String json = messageContext.getJson();

            // 按插件类型设置节点类型
            node.put("node_type", NodeType.RECEIVETASK.getKey());

            // node_type is already rewritten before this check, so an empty message JSON still
            // gives a receive-task entry, just with no extra keys.
            if (StringUtil.isEmpty(json)) {
                return;
            }
            JSONObject obj = JSONObject.fromObject(json);

            // Every top-level key of the message JSON is copied onto the node entry itself; a key
            // that matches one already present, such as id or node_name, is accumulated into an
            // array by json-lib.
            for (Iterator keys = obj.keys(); keys.hasNext();) {
                String key = (String) keys.next();
                node.accumulate(key, obj.get(key));
            }
        } else if (title.equals(ServiceTaskType.SCRIPT.getKey())) {
            // Script branch: no define means no change at all, not even to node_type.
            ScriptNodePluginDefine config = (ScriptNodePluginDefine) autoTaskDefine.getAutoTaskBpmPluginDefine();
            if (BeanUtils.isEmpty(config)) {
                return;
            }
            // 按插件类型设置节点类型
            node.put("node_type", NodeType.SCRIPTTASK.getKey());
            JSONObject scripts = new JSONObject();
            scripts.accumulate("node", config.getScript());
            node.accumulate("scripts", scripts);// 脚本
        } else {
            // Any other title is handled as a web service, so the cast requires a
            // WebServiceNodePluginDefine.
            WebServiceNodePluginDefine config = (WebServiceNodePluginDefine) autoTaskDefine.getAutoTaskBpmPluginDefine();
            if (BeanUtils.isEmpty(config)) {
                return;
            }
            WebServicePluginContext webServiceContext = nodeModel.getPluginContext(WebServicePluginContext.class);
            String json = webServiceContext.getJson();

            // 按插件类型设置节点类型
            node.put("node_type", NodeType.SERVICETASK.getKey());

            // As with messages, node_type is set even when the JSON is empty; otherwise the whole
            // parsed object goes under setting instead of being spread onto the node.
            if (StringUtil.isEmpty(json)) {
                return;
            }
            JSONObject obj = JSONObject.fromObject(json);

            node.accumulate("setting", obj);
        }
    }

    /**
     * 内嵌子流程：子流程的节点加入同一数组，parentId 为子流程节点ID
     */
    private static void addSubProcNodes(IBpmNodeDefine nodeModel, JSONArray data) {
        // Passes the subprocess node as parent so its children point at it; a subprocess nested
        // inside recurses again through nodesToJson.
        SubProcNodeDefine subprocDef = (SubProcNodeDefine) nodeModel;
        nodesToJson(subprocDef.getBpmChildProcDefine().getBpmNodeDefineList(), data, nodeModel);
    }

    /**
     * 排他网关：conditions（后续节点及条件）
     */
    private static void addExclusiveGatewayInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // Exclusive and inclusive gateways share buildConditions, so their entries have the same
        // shape.
        node.accumulate("conditions", buildConditions(nodeModel));// 子节点配置条件
    }

    /**
     * 包含网关：conditions（后续节点及条件）
     */
    private static void addInclusiveGatewayInfo(IBpmNodeDefine nodeModel, JSONObject node) {
        // Same conditions array as the exclusive gateway.
        node.accumulate("conditions", buildConditions(nodeModel));// 子节点配置条件
    }

    /**
     * 获取特权
     * 
     * @param privilegeList
     * @return JSONObject
     */
    private static JSONObject privilegesToJson(List<PrivilegeItem> privilegeList) {
        // Maps each privilege mode key to the serialized user rules; two items with the same mode
        // leave only the later one.
        Map<String, Object> privilege = new HashMap<String, Object>();
        if (BeanUtils.isEmpty(privilegeList)) {
            return JSONObject.fromObject("{}");
        } else {
            for (PrivilegeItem item : privilegeList) {
                // A new JsonConfig per item is prepared by UserAssignRuleParser for that item's
                // rules before serialization.
                JsonConfig jsonCfg = new JsonConfig();
                // A null or empty rule list is replaced on the item itself with an empty list, so
                // the item is changed and its mode maps to an empty array.
                if (BeanUtils.isEmpty(item.getUserRuleList())) {
                    item.setUserRuleList(new ArrayList<>());
                }
                UserAssignRuleParser.handJsonConfig(jsonCfg, item.getUserRuleList());
                JSON json = JSONSerializer.toJSON(item.getUserRuleList(), jsonCfg);
                privilege.put(item.getPrivilegeMode().getKey(), json);
            }
        }
        return JSONObject.fromObject(privilege);
    }

    /**
     * 获取按钮配置
     * 
     * @param nodeDefine
     * @return
     */
    private static JSONArray buttonsToJson(IBpmNodeDefine nodeDefine) {
        List<Button> buttons = nodeDefine.getButtonList();
        // The static button config for the node type supplies display names by alias.
        Map<String, Button> staticButtonMap = BpmButtonConfig.getButtonMap(nodeDefine.getType());// 静态配置

        JSONArray array = new JSONArray();
        // A null or empty button list gives an empty array; the static map is fetched before this
        // check anyway.
        if (BeanUtils.isEmpty(buttons)) {
            return array;
        }

        for (Button button : buttons) {
            Button sButton = staticButtonMap.get(button.getAlias());
            // Each button gets aliasName before serialization, changing the model's button: the
            // static config name for its alias when one exists, else the alias itself; e.g. alias
            // custom with no static entry gets aliasName custom.
            button.setAliasName(BeanUtils.isNotEmpty(sButton) ? sButton.getName() : button.getAlias());
            array.add(JSONObject.fromObject(button));
        }

        return array;
    }

    /**
     * 后续节点及条件，来源节点为会签节点时附加投票结果条件
     * 
     * <pre>
     * [{
     *     id: '', // 后续节点ID
     *     name: '', // 后续节点名称
     *     value: '', // 条件表达式
     *     display: '', // 条件展示数据
     *     sign: [{id: '', name: ''}] // 会签投票结果条件
     * }]
     * </pre>
     * 
     * @param nodeDefine
     * @return
     */
    private static JSONArray buildConditions(IBpmNodeDefine nodeDefine) {
        // Both maps are keyed by target node id; a target without an entry gets null value and
        // display.
        Map<String, String> conditionMap = nodeDefine.getConditionMap();
        Map<String, String> conditionDisplayMap = nodeDefine.getConditionDisplayMap();

        List<IBpmNodeDefine> incomeNodeList = nodeDefine.getIncomeNodeList();// 来源节点
        List<IBpmNodeDefine> outgoingNodeList = nodeDefine.getOutgoingNodeList();// 出口节点

        JSONArray conditions = new JSONArray();
        // One entry per outgoing node, in the order of getOutgoingNodeList.
        for (IBpmNodeDefine targetNode : outgoingNodeList) {
            String id = targetNode.getNodeId();
            JSONObject conditionJSON = new JSONObject();
            conditionJSON.accumulate("id", id);
            conditionJSON.accumulate("name", targetNode.getName());
            conditionJSON.accumulate("value", conditionMap.get(id));// 条件表达式
            conditionJSON.accumulate("display", conditionDisplayMap.get(id));// 条件展示数据

            // 会签规则
            JSONArray signResultArray = new JSONArray();
            // Every incoming sign-task node adds two options, agree then oppose, and the same set
            // is rebuilt for each outgoing node; e.g. incoming sign node n1 named Review gives ids
            // signResult_n1 == "<agree key>" and signResult_n1 == "<oppose key>", named
            // [Review]投票通过 and [Review]投票不通过.
            for (IBpmNodeDefine sourceNode : incomeNodeList) {
                // Compared by type key string, so any node whose type key equals the sign-task key
                // counts.
                if (NodeType.SIGNTASK.getKey().equals(sourceNode.getType().getKey())) {
                    JSONObject agree = new JSONObject();
                    agree.accumulate("id", "signResult_" + sourceNode.getNodeId() + " == \"" + NodeStatus.AGREE.getKey() + "\"");
                    agree.accumulate("name", "[" + sourceNode.getName() + "]投票通过");
                    signResultArray.add(agree);

                    JSONObject oppose = new JSONObject();
                    oppose.accumulate("id", "signResult_" + sourceNode.getNodeId() + " == \"" + NodeStatus.OPPOSE.getKey() + "\"");
                    oppose.accumulate("name", "[" + sourceNode.getName() + "]投票不通过");
                    signResultArray.add(oppose);
                }
            }
            // sign is left out entirely when no incoming node is a sign task.
            if (signResultArray.size() > 0) {
                conditionJSON.accumulate("sign", signResultArray);
            }

            conditions.add(conditionJSON);
        }
        return conditions;
    }

    /**
     * 脚本
     * 
     * @param node
     * @return
     */
    private static JSONObject scriptsToJson(IBpmNodeDefine node) {
        // One key per script type present in the map, holding the stored value; an empty map gives
        // {}, and the map is expected to be non-null.
        Map<ScriptType, Object> eventMap = node.getScriptMap();
        JSONObject scripts = new JSONObject();
        for (ScriptType type : eventMap.keySet()) {
            scripts.accumulate(type.getKey(), eventMap.get(type));
        }
        return scripts;
    }

    /**
     * 表单域
     * 
     * @param defId
     * @param nodeId
     * @param rightsType
     * @param form
     * @return
     */
    private static JSONObject formToJson(String defId, String nodeId, String rightsType, IForm form) {
        // No form gives an empty object and no repository query.
        JSONObject formJSON = new JSONObject();
        if (BeanUtils.isEmpty(form)) {
            return formJSON;
        }
        formJSON.accumulate("type", form.getType().value());
        formJSON.accumulate("version", form.getVersion());
        formJSON.accumulate("mobileVersion", form.getMobileVersion());
        // KEY、名称
        formJSON.accumulate("formValue", form.getFormValue());
        formJSON.accumulate("mobileValue", form.getMobileValue());
        formJSON.accumulate("name", form.getName());
        formJSON.accumulate("mobileName", form.getMobileName());
        // 自由表单设置
        formJSON.accumulate("editUrl", form.getEditUrl());
        // Rights are looked up by definition id, node id and rights type (flow, inst or node, with
        // a null node id for the two process-level forms); none found gives a null editFormRights.
        BpmFormRightsRepository formRightsRepository = AppUtil.getBean(BpmFormRightsRepository.class);
        BpmFormRightsPo formRightsPo = formRightsRepository.getByDefIdAndNodeIdAndRightsType(defId, nodeId, rightsType);
        formJSON.accumulate("editFormRights", BeanUtils.isEmpty(formRightsPo) ? null : formRightsPo.getPermission());
        formJSON.accumulate("mobileUrl", form.getMobileUrl());
        formJSON.accumulate("templateId", form.getTemplateId());
        formJSON.accumulate("templateName", form.getTemplateName());
        return formJSON;
    }

    /**
     * 意见框
     * 
     * @param formOpinionList
     * @return
     */
    private static JSONObject formOpinionsToJson(List<ProcFormOpinion> formOpinionList) {
        // element replaces an existing key, so when two opinions share a name the later node id
        // wins.
        JSONObject formOpinions = new JSONObject();
        if (BeanUtils.isEmpty(formOpinionList)) {
            return formOpinions;
        }
        for (ProcFormOpinion opinion : formOpinionList) {
            formOpinions.element(opinion.getName(), opinion.getNodeId());
        }
        return formOpinions;
    }

    /**
     * 业务对象：saveMode，设置了业务对象时另含 code、name、version
     * 
     * @param extendModel
     * @return
     */
    private static JSONObject buildBoJson(BpmProcExtendDefine extendModel) {
        JSONObject boDefine = new JSONObject();
        ProcBoDefine boModel = extendModel.getBoDefine();
        // Defaults apply when no business object is set: saveMode table and no code, name or
        // version keys.
        String saveMode = "table";
        String boName = "";
        String boCode = "";
        Integer version = 0;
        if (BeanUtils.isNotEmpty(boModel)) {
            // isSaveTable picks the mode; e.g. a business object with key order and isSaveTable
            // false yields saveMode instance plus code order, its name and its version.
            saveMode = boModel.isSaveTable() ? "table" : "instance";
            boName = boModel.getName();
            boCode = boModel.getKey();
            version = boModel.getVersion();
        }
        boDefine.accumulate("saveMode", saveMode);
        // code, name and version are added only when the key is not blank, so a business object
        // with a blank key contributes only saveMode.
        if (StringUtil.isNotBlank(boCode)) {
            boDefine.accumulate("code", boCode);
            boDefine.accumulate("name", boName);
            boDefine.accumulate("version", version);
        }
        return boDefine;
    }
}
