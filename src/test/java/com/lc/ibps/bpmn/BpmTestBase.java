package com.lc.ibps.bpmn;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * Starts the library's context once for all tests; each test stores its own rows with fresh ids.
 */
public abstract class BpmTestBase {
	protected static ClassPathXmlApplicationContext context;
	protected static JdbcTemplate jdbc;

	@BeforeAll
	static void startContext() {
		// @BeforeAll runs once per test class, so this guard makes all subclasses share one
		// context.
		if (context == null) {
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
			jdbc = context.getBean(JdbcTemplate.class);
		}
	}

	/**
	 * Fresh ids keep each test's rows apart in the shared database.
	 */
	protected static String id() {
		return UniqueIdUtil.getId();
	}

	/** Stores the XML as a new version of key, returns its id. */
	protected static String storeXml(String xml, String key, String name, String creator) {
		BpmDefinePo po = new BpmDefinePo();
		po.setDefKey(key);
		po.setName(name);
		po.setCreateBy(creator);
		po.setBpmnXml(xml);
		// create assigns defId and version, so storing the same key again adds a new version.
		context.getBean(BpmDefineRepository.class).create(po);
		return po.getDefId();
	}

	protected static String read(String resource) throws IOException {
		try (InputStream in = BpmTestBase.class.getClassLoader().getResourceAsStream(resource)) {
			// getResourceAsStream returns null for a missing resource, which makes this line
			// throw.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Stores test-flow.bpmn (calling calledFlow) and called-flow.bpmn; returns the test flow's id. */
	protected static String storeTestFlow(String creator) throws IOException {
		// Stored first, so the call activity in testFlow can resolve calledFlow.
		storeXml(read("called-flow.bpmn"), "calledFlow", "被调用流程", creator);
		return storeXml(read("test-flow.bpmn"), "testFlow", "测试流程", creator);
	}
}
