/*
 * Command-line walkthrough that starts a Spring context from applicationContext.xml and stores a
 * BPMN file as a process definition through the repository. It then reads the definition back
 * through the definition reader and prints its nodes, settings JSON, form variables and the
 * buttons of the first user task. The create call must run first, because every later lookup uses
 * the definition id read from the entity after it.
 */
package com.lc.ibps.bpmn.example;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.helper.BpmDefineDataBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.BpmButtonUtil;

/**
 * 示例：保存命令行给出的 BPMN 文件为流程定义，打印其节点、设置 JSON、表单变量及第一个用户任务的按钮。
 */
public class BpmDefineExample {

	public static void main(String[] args) throws IOException {
		// With no argument, the bundled leave.bpmn example is used.
		Path file = Paths.get(args.length > 0 ? args[0] : "src/main/resources/example/leave.bpmn");
		// try-with-resources closes the context even when the early return below is taken.
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			BpmDefinePo po = new BpmDefinePo();
			// The key is the file name with its last extension removed: leave.bpmn gives leave,
			// a.b.bpmn gives a.b, and a name without a dot stays whole.
			po.setDefKey(file.getFileName().toString().replaceFirst("\\.[^.]*$", ""));
			po.setName(file.getFileName().toString());
			// The bytes are decoded as UTF-8 whatever the platform's default charset is.
			po.setBpmnXml(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
			context.getBean(BpmDefineRepository.class).create(po);

			IBpmDefineReader reader = context.getBean(IBpmDefineReader.class);
			IBpmProcDefine<IBpmProcExtendDefine> define = reader.getBpmProcDefine(po.getDefId());
			if (define == null) {
				// 读取器已记录错误
				System.out.println("无法读取流程定义：" + file);
				return;
			}
			System.out.println("== 节点");
			// Keeps only the first USERTASK node in listing order; later user tasks are printed
			// but not kept.
			IBpmNodeDefine userTask = null;
			// The listing includes nodes inside sub-processes.
			for (IBpmNodeDefine node : reader.findNodeWithSubProcess(po.getDefId())) {
				System.out.println(node.getNodeId() + "\t" + node.getType().getKey() + "\t" + node.getName());
				if (userTask == null && node.getType() == NodeType.USERTASK) {
					userTask = node;
				}
			}
			System.out.println("== 设置");
			System.out.println(BpmDefineDataBuilder.build(define));
			System.out.println("== 表单变量");
			System.out.println(BpmDefineDataBuilder.buildFormVars(define));
			System.out.println("== 第一个用户任务的按钮");
			if (userTask != null) {
				// The node is fetched again by definition id and node id, and each of its buttons
				// is printed as alias and name.
				for (Button button : BpmButtonUtil.getButtons(reader.getNode(po.getDefId(), userTask.getNodeId()))) {
					System.out.println(button.getAlias() + "\t" + button.getName());
				}
			}
		}
	}
}
