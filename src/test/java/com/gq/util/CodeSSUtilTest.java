/*
 * Checks the Spring contexts, struts.xml and web.xml that CodeSSUtil derives from the classes
 * registered in CodeUtil.classInfo. The Spring files chain action to service to dao to base
 * context through import elements, with one bean per registered class. The tests also pin the
 * rules for skipping writes: an existing base context is kept, and with no class registered in the
 * run the derived files are left as they are.
 */
package com.gq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;

public class CodeSSUtilTest {
	@Before
	public void clean() {
		Work.reset();
		// The registrations are held in memory, and the per-class beans and actions below come
		// from them, here User and Book.
		CodeUtil.addClassInfo("User", "user");
		CodeUtil.addClassInfo("Book", "book");
	}

	@Test
	public void springContextsChainActionServiceDaoBase() throws Exception {
		CodeSSUtil.springConfigCreate();
		CodeSSUtil.springConfigDaoCreate("com.gq");
		CodeSSUtil.springConfigServiceCreate("com.gq");
		CodeSSUtil.springConfigActionCreate("com.gq");
		assertTrue(Work.read("src/applicationContext.xml").contains("<bean id=\"sessionFactory\""));
		String dao = Work.read("src/applicationContext_dao.xml");
		assertTrue(dao.contains("<import resource=\"applicationContext.xml\"/>"));
		// Each DAO bean gets the sessionFactory that the base context declares, so the dao file
		// imports applicationContext.xml.
		assertTrue(dao.contains("<bean id=\"userDao\" class=\"com.gq.dao.impl.UserDaoImpl\">\n"
				+ "\t\t<property name=\"sessionFactory\" ref=\"sessionFactory\"></property>"));
		assertTrue(dao.contains("<bean id=\"bookDao\" class=\"com.gq.dao.impl.BookDaoImpl\">"));
		String service = Work.read("src/applicationContext_service.xml");
		assertTrue(service.contains("<import resource=\"applicationContext_dao.xml\"/>"));
		// The service bean's property and ref are both classObject + "Dao", matching the DAO bean
		// id.
		assertTrue(service.contains("<bean id=\"bookService\" class=\"com.gq.service.impl.BookServiceImpl\">\n"
				+ "\t\t<property name=\"bookDao\" ref=\"bookDao\"></property>"));
		String action = Work.read("src/applicationContext_action.xml");
		assertTrue(action.contains("<import resource=\"applicationContext_service.xml\"/>"));
		assertTrue(action.contains("<bean id=\"userAction\" class=\"com.gq.action.UserAction\">\n"
				+ "\t\t<property name=\"userService\" ref=\"userService\"></property>"));
	}

	@Test
	public void baseContextIsKeptWhenItExists() throws Exception {
		// Pre-writing the file with marker text shows whether springConfigCreate overwrites it.
		FileWriter fw = new FileWriter("src/applicationContext.xml");
		fw.write("edited");
		fw.close();
		CodeSSUtil.springConfigCreate();
		assertEquals("edited", Work.read("src/applicationContext.xml"));
	}

	@Test
	public void noClassRegisteredInThisRunKeepsTheFiles() throws Exception {
		String[] names = { "applicationContext_dao.xml", "applicationContext_service.xml",
				"applicationContext_action.xml", "struts.xml" };
		for (String name : names) {
			FileWriter fw = new FileWriter("src/" + name);
			fw.write("edited");
			fw.close();
		}
		// Clearing classInfo makes the generators find no registered classes, so the marker text
		// must survive.
		CodeUtil.classInfo = null; // as in a fresh run
		CodeSSUtil.springConfigDaoCreate("com.gq");
		CodeSSUtil.springConfigServiceCreate("com.gq");
		CodeSSUtil.springConfigActionCreate("com.gq");
		CodeSSUtil.struts2ConfigCreate("com.gq");
		// The file name is the assertion message, so a failure shows which file was rewritten.
		for (String name : names) assertEquals(name, "edited", Work.read("src/" + name));
	}

	@Test
	public void strutsMapsOneActionAClassToItsBean() throws Exception {
		CodeSSUtil.struts2ConfigCreate("com.gq");
		String struts = Work.read("src/struts.xml");
		// The package name is the base package with its dots removed: "com.gq" becomes "comgq".
		assertTrue(struts.contains("<package name=\"comgq\" extends=\"struts-default\" namespace=\"/\">"));
		// The action name is classObject and its class is the Spring bean id classObject +
		// "Action"; the results save, update and the plural list map to JSPs under
		// /<classObject>/.
		assertTrue(struts.contains("<action name=\"book\" class=\"bookAction\">\n"
				+ "         \t<result name=\"save\">/book/save.jsp</result>\n"
				+ "         \t<result name=\"update\">/book/update.jsp</result>\n"
				+ "         \t<result name=\"books\">/book/books.jsp</result>"));
		assertTrue(struts.contains("<action name=\"user\" class=\"userAction\">"));
	}

	@Test
	public void webXmlHasStrutsFilterAndSpringListener() throws Exception {
		CodeSSUtil.webConfigCreate("WebRoot");
		String web = Work.read("WebRoot/WEB-INF/web.xml");
		assertTrue(web.contains("<filter-class>org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter</filter-class>"));
		assertTrue(web.contains("<listener-class>org.springframework.web.context.ContextLoaderListener</listener-class>"));
		// Spring's listener loads the action context, which reaches the others through its
		// imports.
		assertTrue(web.contains("<param-value>classpath:applicationContext_action.xml</param-value>"));
	}
}
