/*
 * Drives the whole generator for two sample entities, User and Book, writing the model, mapping,
 * DAO, service and action sources for each and then the shared Hibernate, Spring, Struts and web
 * configs. Per-class work has to come first, because the later config calls build on the classes
 * that were registered earlier in the run.
 */
package com.gq.example;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.gq.util.CodeSSHUtil;
import com.gq.util.CodeSSUtil;
import com.gq.util.CodeUtil;
import com.gq.util.Property;

/**
 * Generates the CRUD layer for User and Book into ./src and ./WebRoot of the working directory
 * (target/example with mvn test-compile exec:exec) and creates their tables in the local MariaDB
 * that .ci/run sets up.
 */
public class Example {
	static final String PACKAGE = "com.gq.shop";
	/**
	 * The order is dialect, URL, username, password, driver class, show_sql; CodeUtilTest checks
	 * that hibernateConfigCreate emits the properties in this order.
	 */
	static final String[] DB = { "org.hibernate.dialect.MySQL5Dialect", "jdbc:mariadb://localhost:3306/codegen",
			"codegen", "codegen", "org.mariadb.jdbc.Driver", "true" };

	public static void main(String[] args) {
		// Ensures src exists before any generator writes relative paths under it.
		new File("src").mkdirs();
		generate("User", "user", Arrays.asList(new Property(0, "int", "id"), new Property(20, "String", "name"),
				new Property(0, "double", "balance")));
		generate("Book", "book", Arrays.asList(new Property(0, "int", "id"), new Property(40, "String", "title"),
				new Property(0, "double", "price")));
		// Runs after both generate calls so that the tables for both mapped classes are created.
		CodeUtil.hibernateTableCreate();
		// Rewrites hibernate.cfg.xml once every class is registered, mapping each as a classpath
		// resource.
		CodeUtil.hibernateConfigReCreate(PACKAGE, DB);
		CodeSSUtil.springConfigCreate();
		CodeSSUtil.springConfigDaoCreate(PACKAGE);
		CodeSSUtil.springConfigServiceCreate(PACKAGE);
		CodeSSUtil.springConfigActionCreate(PACKAGE);
		CodeSSUtil.struts2ConfigCreate(PACKAGE);
		CodeSSUtil.webConfigCreate("WebRoot");
	}

	static void generate(String className, String classObject, List<Property> columns) {
		CodeUtil.hibernateConfigCreate(PACKAGE, className, classObject, DB);
		CodeUtil.modelCreate(columns, PACKAGE, className);
		CodeUtil.hibernateMappingCreate(columns, PACKAGE, className, classObject, "codegen");
		CodeSSHUtil.hibernateBaseDaoCreate(PACKAGE);
		CodeSSHUtil.hibernateBaseDaoImplCreate(PACKAGE);
		// The first column is taken as the key, so findById uses id's type and name.
		CodeSSHUtil.hibernateDaoCreate(columns.get(0), PACKAGE, className, classObject);
		CodeSSHUtil.hibernateDaoImplCreate(columns.get(0), PACKAGE, className, classObject);
		CodeSSHUtil.hibernateServiceCreate(columns.get(0), PACKAGE, className, classObject);
		CodeSSHUtil.hibernateServiceImplCreate(columns, PACKAGE, className, classObject);
		CodeSSHUtil.struts2ActionCreate(columns, PACKAGE, className, classObject);
	}
}
