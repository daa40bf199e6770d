/*
 * Checks CodeUtil's Hibernate side: class registration in src/classinfo.txt, hibernate.cfg.xml in
 * both its file-mapping and resource-mapping forms, the generated model class, the .hbm.xml
 * mapping, and table creation against a live MariaDB. Registration is kept both in memory
 * (CodeUtil.classInfo) and on disk, and the regenerate and table steps read the classes registered
 * in the run. Each test starts from an emptied src.
 */
package com.gq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CodeUtilTest {
	/** Work.DB with a query in the URL, whose "&" the XML must escape. */
	static final String[] QUERY = Work.DB.clone();
	static {
		// Turns the URL into ".../codegen?useUnicode=true&characterEncoding=utf8", so the config
		// must write "&" as "&amp;".
		QUERY[1] += "?useUnicode=true&characterEncoding=utf8";
	}

	@Before
	public void clean() {
		Work.reset();
	}

	@Test
	public void configRegistersClassesAndMapsTheirFiles() throws Exception {
		CodeUtil.hibernateConfigCreate("com.gq", "User", "user", Work.DB);
		CodeUtil.hibernateConfigCreate("com.gq", "Book", "book", Work.DB);
		// Each registration adds a "ClassName=object" line in call order.
		assertEquals("User=user\nBook=book\n", Work.read("src/classinfo.txt"));
		String cfg = Work.read("src/hibernate.cfg.xml");
		String[] names = { "dialect", "connection.url", "connection.username", "connection.password",
				"connection.driver_class", "show_sql" };
		// Each property's index must exceed the previous one, which checks both the value and the
		// order of the six entries.
		int last = -1;
		for (int i = 0; i < names.length; i++) {
			int at = cfg.indexOf("<property name=\"" + names[i] + "\">\n\t\t\t" + Work.DB[i] + "\n");
			assertTrue(names[i], at > last);
			last = at;
		}
		// The first pass maps files by source path, src/com/gq/model/User.hbm.xml.
		assertTrue(cfg.contains("<mapping file=\"src/com/gq/model/User.hbm.xml\" />\n"
				+ "\t\t<mapping file=\"src/com/gq/model/Book.hbm.xml\" />\n\t</session-factory>"));
	}

	@Test
	public void rerunReplacesTheClassLine() throws Exception {
		CodeUtil.hibernateConfigCreate("com.gq", "User", "user", Work.DB);
		CodeUtil.hibernateConfigCreate("com.gq", "Book", "book", Work.DB);
		CodeUtil.hibernateConfigCreate("com.gq", "User", "member", Work.DB);
		// Re-registering User drops its old line and appends the new one, so User moves after Book
		// with "member".
		assertEquals("Book=book\nUser=member\n", Work.read("src/classinfo.txt"));
	}

	@Test
	public void reCreateMapsRegisteredClassesAsResources() throws Exception {
		CodeUtil.hibernateConfigCreate("com.gq", "User", "user", Work.DB);
		CodeUtil.hibernateConfigReCreate("com.gq", QUERY);
		String cfg = Work.read("src/hibernate.cfg.xml");
		assertTrue(cfg.contains("<property name=\"dialect\">\n\t\t\t" + Work.DB[0] + "\n"));
		assertTrue(cfg.contains("codegen?useUnicode=true&amp;characterEncoding=utf8\n"));
		assertTrue(cfg.contains("<mapping resource=\"com/gq/model/User.hbm.xml\" />\n\t</session-factory>"));
		assertFalse(cfg.contains("mapping file"));
	}

	@Test
	public void reCreateWithNoClassRegisteredInThisRunKeepsTheConfig() throws Exception {
		CodeUtil.hibernateConfigCreate("com.gq", "User", "user", Work.DB);
		String cfg = Work.read("src/hibernate.cfg.xml");
		// Clearing classInfo makes the regenerate step see no classes, so the existing config must
		// stay byte-for-byte.
		CodeUtil.classInfo = null; // as in a fresh run
		CodeUtil.hibernateConfigReCreate("com.gq", Work.DB);
		assertEquals(cfg, Work.read("src/hibernate.cfg.xml"));
	}

	@Test
	public void modelHasFieldsConstructorsAndAccessors() throws Exception {
		CodeUtil.modelCreate(Work.columns(), "com.gq", "User");
		String model = Work.read("src/com/gq/model/User.java");
		assertTrue(model.contains("package com.gq.model;\npublic class User {\n\tprivate int id;\n"));
		assertTrue(model.contains("public User (){}\n\tpublic User (int id,String name,double price){\n"
				+ "\t\tthis.id = id;\n\t\tthis.name = name;\n\t\tthis.price = price;\n"));
		assertTrue(model.contains("public String getName(){\n\t\treturn name;\n"));
		assertTrue(model.contains("public void setPrice(double price){\n\t\tthis.price = price;\n"));
	}

	@Test
	public void mappingTakesFirstColumnAsAssignedId() throws Exception {
		List<Property> columns = Work.columns();
		// Table "t_user" and catalog "shop" go into the class element; the first column becomes an
		// id with the assigned generator.
		CodeUtil.hibernateMappingCreate(columns, "com.gq", "User", "t_user", "shop");
		String hbm = Work.read("src/com/gq/model/User.hbm.xml");
		assertTrue(hbm.contains("<class name=\"com.gq.model.User\" table=\"t_user\" catalog=\"shop\">\n"
				+ "\t\t<id name=\"id\" type=\"java.lang.Integer\">\n\t\t\t<column name=\"id\" />\n"
				+ "\t\t\t<generator class=\"assigned\" />\n\t\t</id>\n"));
		assertTrue(hbm.contains("<property name=\"name\" type=\"java.lang.String\">\n"
				+ "\t\t\t<column name=\"name\" length=\"20\" />\n"));
		assertTrue(hbm.contains("<property name=\"price\" type=\"java.lang.Double\">\n\t\t\t<column name=\"price\" />\n"));
		// The mapping step mutates the passed Properties: "int" becomes "Integer" and "double"
		// becomes "Double".
		assertEquals("Integer", columns.get(0).getPtype());
		assertEquals("Double", columns.get(2).getPtype());
	}

	@Test
	public void tableCreateReplacesTheTableInMariaDB() throws Exception {
		// Needs the local MariaDB reachable with Work.DB's URL and credentials.
		Connection conn = DriverManager.getConnection(Work.DB[1], Work.DB[2], Work.DB[3]);
		Statement st = conn.createStatement();
		st.execute("drop table if exists user");
		// A stale one-column table proves that hibernateTableCreate drops and recreates it rather
		// than keeping it.
		st.execute("create table user (stale int)");
		CodeUtil.hibernateConfigCreate("com.gq", "User", "user", QUERY);
		CodeUtil.hibernateMappingCreate(Work.columns(), "com.gq", "User", "user", "codegen");
		CodeUtil.hibernateTableCreate();
		ResultSetMetaData md = st.executeQuery("select * from user").getMetaData();
		// Three columns in mapping order show the table was rebuilt from User.hbm.xml.
		assertEquals(3, md.getColumnCount());
		assertEquals("id", md.getColumnName(1));
		assertEquals("name", md.getColumnName(2));
		assertEquals("price", md.getColumnName(3));
		conn.close();
	}
}
