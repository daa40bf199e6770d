/*
 * Checks the DAO, service and Struts action sources produced by CodeSSHUtil for a User entity.
 * Each test starts from a fresh src with the User model and mapping already written. The DAO and
 * service tests then compile the generated sources with the system Java compiler, and the action
 * test only inspects the text.
 */
package com.gq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CodeSSHUtilTest {
	/**
	 * Shared with the generators; hibernateMappingCreate in setup rewrites the key type to
	 * "Integer", which later calls see.
	 */
	private List<Property> columns;

	@Before
	public void clean() {
		Work.reset();
		columns = Work.columns();
		// The model must exist because every compile call includes model/User.
		CodeUtil.modelCreate(columns, "com.gq", "User");
		// Besides writing User.hbm.xml, this turns primitive ptypes into wrapper names, which the
		// DAO and service signatures then use.
		CodeUtil.hibernateMappingCreate(columns, "com.gq", "User", "user", "codegen");
	}

	/**
	 * Writes the four DAO sources in the order that the service and the compile step need.
	 */
	private void daoLayer() {
		CodeSSHUtil.hibernateBaseDaoCreate("com.gq");
		CodeSSHUtil.hibernateBaseDaoImplCreate("com.gq");
		CodeSSHUtil.hibernateDaoCreate(columns.get(0), "com.gq", "User", "user");
		CodeSSHUtil.hibernateDaoImplCreate(columns.get(0), "com.gq", "User", "user");
	}

	@Test
	public void daoLayerCompilesAgainstHibernate() throws Exception {
		daoLayer();
		assertTrue(Work.read("src/com/gq/dao/UserDao.java").contains("public interface UserDao extends BaseDao {"));
		assertTrue(Work.read("src/com/gq/dao/impl/UserDaoImpl.java").contains(
				"public class UserDaoImpl extends BaseDaoImpl implements UserDao {"));
		// A return value of 0 from the compiler means every listed file compiled together.
		assertEquals(0, Work.compile("model/User", "dao/BaseDao", "dao/impl/BaseDaoImpl", "dao/UserDao",
				"dao/impl/UserDaoImpl"));
	}

	@Test
	public void serviceCompilesOverTheClassDao() throws Exception {
		daoLayer();
		CodeSSHUtil.hibernateServiceCreate(columns.get(0), "com.gq", "User", "user");
		CodeSSHUtil.hibernateServiceImplCreate(columns, "com.gq", "User", "user");
		// The update copies every non-key column onto the entity loaded by key; with columns id,
		// name, price that gives setName and setPrice.
		assertTrue(Work.read("src/com/gq/service/impl/UserServiceImpl.java").contains(
				"\t\tUser temp = userDao.findById(user.getId());\n\t\ttemp.setName(user.getName());\n"
						+ "\t\ttemp.setPrice(user.getPrice());\n"));
		assertEquals(0, Work.compile("model/User", "dao/BaseDao", "dao/impl/BaseDaoImpl", "dao/UserDao",
				"dao/impl/UserDaoImpl", "service/UserService", "service/impl/UserServiceImpl"));
	}

	@Test
	public void actionHasCrudMethodsAndAFieldAColumn() throws Exception {
		CodeSSHUtil.struts2ActionCreate(columns, "com.gq", "User", "user");
		String action = Work.read("src/com/gq/action/UserAction.java");
		assertTrue(action.contains("public class UserAction extends ActionSupport implements ServletRequestAware {"));
		// The constructor takes the action's fields in column order: id, name, price.
		assertTrue(action.contains("public String userSave(){\n\t\ttry {\n\t\t\tUser user = new User(id, name, price);\n"
				+ "\t\t\tuserService.save(user);\n"));
		assertTrue(action.contains("\t\t\tuserService.update(user);\n"));
		assertTrue(action.contains("User user = userService.findById(id);\n\t\t\trequest.setAttribute(\"user\", user);"));
		assertTrue(action.contains("List users = userService.findAll();\n\t\t\trequest.setAttribute(\"users\", users);"));
		assertTrue(action.contains("\t\t\tuserService.delete(id);\n"));
		// Action fields use wrapper types (Integer, Double), which follow from the mapping step's
		// rewrite.
		assertTrue(action.contains("\tprivate Integer id;\n\tprivate String name;\n\tprivate Double price;\n"));
		assertTrue(action.contains("public void setUserService(UserService userService) {"));
	}
}
