/*
 * Writes the XML configuration files for a Spring, Hibernate and Struts 2 web project as fixed
 * text, filling in bean and action names from CodeUtil.classInfo. springConfigCreate writes the
 * base context: session factory, transaction manager, transaction interceptor, and an auto-proxy
 * for beans whose names end in Service. The dao, service and action methods each write one bean
 * per classInfo entry. Each of these files imports the one before it, and bean ids link the
 * layers: xDao is injected into xService, and xService into xAction. struts.xml names each xAction
 * bean as an action class, and web.xml loads only the action context, which pulls in the whole
 * chain through its imports. Paths are relative to the working directory, and each method catches
 * its exceptions and prints them instead of rethrowing.
 */
package com.gq.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class CodeSSUtil {
	
	/**
	 * Unlike the other writers, this one returns early if src/applicationContext.xml already
	 * exists, so an edited copy is kept; the other methods overwrite their files on every call.
	 */
	public static void springConfigCreate() {
		try {
			File f=new File("src/applicationContext.xml");
			if(f.exists()) {
				return;
			}
			
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			bw.write("<beans xmlns=\"http://www.springframework.org/schema/beans\"\n");
			bw.write("	xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
			bw.write("	xsi:schemaLocation=\"http://www.springframework.org/schema/beans\n");
			bw.write("	http://www.springframework.org/schema/beans/spring-beans-2.0.xsd\">\n");
			bw.write("	\n");
			bw.write("	<!-- 加载Hibernate配置 -->\n");
			bw.write("	<bean id=\"sessionFactory\"\n");
			bw.write("		class=\"org.springframework.orm.hibernate3.LocalSessionFactoryBean\">\n");
			bw.write("		<property name=\"configLocation\">\n");
			bw.write("			<value>classpath:hibernate.cfg.xml</value>\n");
			bw.write("		</property>\n");
			bw.write("	</bean>\n");
			bw.write("	<!-- 事务管理器 -->\n");
			bw.write("	<bean id=\"transactionManager\"\n");
			bw.write("		class=\"org.springframework.orm.hibernate3.HibernateTransactionManager\">\n");
			bw.write("		<property name=\"sessionFactory\" ref=\"sessionFactory\" />\n");
			bw.write("	</bean>\n");
			bw.write("	<!-- 事务拦截器 -->\n");
			bw.write("	<bean id=\"transactionInterceptor\"\n");
			bw.write("		class=\"org.springframework.transaction.interceptor.TransactionInterceptor\">\n");
			bw.write("		<!-- 事务连接器 需要注入一个事务管理器 -->\n");
			bw.write("		<property name=\"transactionManager\" ref=\"transactionManager\" />\n");
			bw.write("		<!-- 事务策略 -->\n");
			bw.write("		<property name=\"transactionAttributes\">\n");
			bw.write("			<props>\n");
			// Methods whose names start with save, update or delete get a read-write transaction.
			// The catch-all "*" entry makes every other method run in a read-only transaction.
			bw.write("				<prop key=\"save*\">PROPAGATION_REQUIRED</prop>\n");
			bw.write("				<prop key=\"update*\">PROPAGATION_REQUIRED</prop>\n");
			bw.write("				<prop key=\"delete*\">PROPAGATION_REQUIRED</prop>\n");
			bw.write("				<prop key=\"*\">PROPAGATION_REQUIRED,readOnly</prop>\n");
			bw.write("			</props>\n");
			bw.write("		</property>\n");
			bw.write("	</bean>\n");
			bw.write("	<!--BeanNameAutoProxyCreator 该bean无需被引用 ，所以没有id属性, 配置声明式事务 -->\n");
			bw.write("	<bean\n");
			bw.write("		class=\"org.springframework.aop.framework.autoproxy.BeanNameAutoProxyCreator\">\n");
			bw.write("		<!-- 指定对哪些ben生成业务代理 事务的边界 -->\n");
			bw.write("		<property name=\"beanNames\">\n");
			bw.write("			<list>\n");
			// This pattern matches the ids that springConfigServiceCreate writes, for example
			// userService. Those service beans are therefore wrapped by transactionInterceptor.
			bw.write("				<value>*Service</value>\n");
			bw.write("			</list>\n");
			bw.write("		</property>\n");
			bw.write("		<!-- 事务拦截 -->\n");
			bw.write("		<property name=\"interceptorNames\">\n");
			bw.write("			<list>\n");
			bw.write("				<value>transactionInterceptor</value>\n");
			bw.write("			</list>\n");
			bw.write("		</property>\n");
			bw.write("	</bean>\n");
			bw.write("</beans>\n");
			bw.flush();
			bw.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void springConfigDaoCreate(String packageName) {
		try {
			// This check runs before any file is opened, so with no registered classes no file is
			// created. The exception goes straight to the catch below and is only printed.
			if(CodeUtil.classInfo==null){
				throw new IllegalStateException("no class registered in this run");
			}
			File f=new File("src/applicationContext_dao.xml");
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			bw.write("<beans xmlns=\"http://www.springframework.org/schema/beans\"\n");
			bw.write("	xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
			bw.write("	xsi:schemaLocation=\"http://www.springframework.org/schema/beans\n");
			bw.write("	http://www.springframework.org/schema/beans/spring-beans-2.0.xsd\">\n");
			bw.write("\n");
			bw.write("	<import resource=\"applicationContext.xml\"/>\n");
			
			// Prints the number of registered entries to the console as a progress trace.
			System.out.println(CodeUtil.classInfo.size()+":==>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			for(String info:CodeUtil.classInfo) {
				// Each entry is split on "=", with the class-name prefix before it and the bean-id
				// prefix after it. For example, "User=user" with package com.gq gives bean userDao
				// of class com.gq.dao.impl.UserDaoImpl. An entry without "=" makes cinfo[1] throw;
				// the loop then stops and the exception is only printed.
				String[] cinfo=info.split("=");
				bw.write("	<bean id=\""+cinfo[1]+"Dao\" class=\""+packageName+".dao.impl."+cinfo[0]+"DaoImpl\">\n");
				bw.write("		<property name=\"sessionFactory\" ref=\"sessionFactory\"></property>\n");
				bw.write("	</bean>\n\n");
			}
	
			bw.write("</beans>\n");
			bw.flush();
			bw.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void springConfigServiceCreate(String packageName) {
		try {
			if(CodeUtil.classInfo==null){
				throw new IllegalStateException("no class registered in this run");
			}
			File f=new File("src/applicationContext_service.xml");
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			bw.write("<beans xmlns=\"http://www.springframework.org/schema/beans\"\n");
			bw.write("	xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
			bw.write("	xsi:schemaLocation=\"http://www.springframework.org/schema/beans\n");
			bw.write("	http://www.springframework.org/schema/beans/spring-beans-2.0.xsd\">\n");
			bw.write("\n");
			// Importing the dao file makes the xDao beans visible, so the ref below can resolve.
			bw.write("	<import resource=\"applicationContext_dao.xml\"/>\n");
			
			for(String info:CodeUtil.classInfo) {
				String[] cinfo=info.split("=");
				bw.write("	<bean id=\""+cinfo[1]+"Service\" class=\""+packageName+".service.impl."+cinfo[0]+"ServiceImpl\">\n");
				// The property name equals the Dao bean id. The ServiceImpl class therefore needs
				// a matching property, for example userDao for "User=user".
				bw.write("		<property name=\""+cinfo[1]+"Dao\" ref=\""+cinfo[1]+"Dao\"></property>\n");
				bw.write("	</bean>\n\n");
			}
	
			bw.write("</beans>\n");
			bw.flush();
			bw.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void springConfigActionCreate(String packageName) {
		try {
			if(CodeUtil.classInfo==null){
				throw new IllegalStateException("no class registered in this run");
			}
			File f=new File("src/applicationContext_action.xml");
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			bw.write("<beans xmlns=\"http://www.springframework.org/schema/beans\"\n");
			bw.write("	xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
			bw.write("	xsi:schemaLocation=\"http://www.springframework.org/schema/beans\n");
			bw.write("	http://www.springframework.org/schema/beans/spring-beans-2.0.xsd\">\n");
			bw.write("\n");
			// Importing the service file also brings in the dao and base contexts through their
			// own imports.
			bw.write("	<import resource=\"applicationContext_service.xml\"/>\n");
			
			for(String info:CodeUtil.classInfo) {
				String[] cinfo=info.split("=");
				bw.write("	<bean id=\""+cinfo[1]+"Action\" class=\""+packageName+".action."+cinfo[0]+"Action\">\n");
				// The ref uses the xService id, which is also what the BeanNameAutoProxyCreator
				// matches. The action therefore receives the transactional proxy.
				bw.write("		<property name=\""+cinfo[1]+"Service\" ref=\""+cinfo[1]+"Service\"></property>\n");
				bw.write("	</bean>\n\n");
			}
	
			bw.write("</beans>\n");
			bw.flush();
			bw.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void struts2ConfigCreate(String packageName) {
		try {
			if(CodeUtil.classInfo==null){
				throw new IllegalStateException("no class registered in this run");
			}
			File f=new File("src/struts.xml");
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
			bw.write("<!DOCTYPE struts PUBLIC\n");
			bw.write("        \"-//Apache Software Foundation//DTD Struts Configuration 2.0//EN\"\n");
			bw.write("        \"http://struts.apache.org/dtds/struts-2.0.dtd\">\n");
			bw.write("<struts>\n");
			bw.write("  <constant name=\"struts.ui.theme\" value=\"simple\" />\n");
			// The Struts package name is the Java package with its dots removed, so "com.gq"
			// becomes "comgq". The namespace "/" puts actions at the web root.
			bw.write("	<package name=\""+packageName.replace(".", "")+"\" extends=\"struts-default\" namespace=\"/\">\n");
			
			for(String info:CodeUtil.classInfo) {
				String[] cinfo=info.split("=");
				// The class attribute is not a Java class name. It is the Spring bean id written
				// by springConfigActionCreate, for example userAction, so the two files must be
				// generated from the same classInfo.
				bw.write("		<action name=\""+cinfo[1]+"\" class=\""+cinfo[1]+"Action\">\n");
				bw.write("         	<result name=\"save\">/"+cinfo[1]+"/save.jsp</result>\n");
				bw.write("         	<result name=\"update\">/"+cinfo[1]+"/update.jsp</result>\n");
				// The list result name is the bean-id prefix plus "s". For "user" this is result
				// "users", mapped to /user/users.jsp.
				bw.write("         	<result name=\""+cinfo[1]+"s\">/"+cinfo[1]+"/"+cinfo[1]+"s.jsp</result>\n");
				bw.write("		</action>\n\n");
			}
					
			bw.write("	</package>\n");
			bw.write("</struts>\n");
			bw.flush();
			bw.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void webConfigCreate(String webroot) {
		try {
			// The WEB-INF directory under webroot is created, with any missing parents, before
			// web.xml is written into it.
			File f=new File(webroot+"/WEB-INF");
			if(!f.exists()) {
				f.mkdirs();
			}
			FileWriter fw=new FileWriter(f.getPath()+"/web.xml");
			BufferedWriter bw=new BufferedWriter(fw);
			
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			bw.write("<web-app xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
			bw.write("	xmlns=\"http://java.sun.com/xml/ns/javaee\"\n");
			bw.write("	xmlns:web=\"http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd\"\n");
			bw.write("	xsi:schemaLocation=\"http://java.sun.com/xml/ns/javaee\n");
			bw.write("	http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd\"\n");
			bw.write("	id=\"WebApp_ID\" version=\"2.5\">\n");
			bw.write("	\n");
			bw.write("	<display-name>auto</display-name>\n");
			bw.write("	<welcome-file-list>\n");
			bw.write("		<welcome-file>/index.jsp</welcome-file>\n");
			bw.write("	</welcome-file-list>\n");
			bw.write("	<filter>\n");
			bw.write("		<filter-name>struts2</filter-name>\n");
			bw.write("		<filter-class>org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter</filter-class>\n");
			bw.write("	</filter>\n");
			bw.write("	<filter-mapping>\n");
			bw.write("		<filter-name>struts2</filter-name>\n");
			bw.write("		<url-pattern>/*</url-pattern>\n");
			bw.write("	</filter-mapping>\n");
			bw.write("	<listener>\n");
			bw.write("		<listener-class>org.springframework.web.context.ContextLoaderListener</listener-class>\n");
			bw.write("	</listener>\n");
			bw.write("	<context-param>\n");
			bw.write("		<param-name>contextConfigLocation</param-name>\n");
			// Only the action context is named here. It imports the service file, which imports
			// the dao file, which imports applicationContext.xml, so the Spring listener loads all
			// four files.
			bw.write("		<param-value>classpath:applicationContext_action.xml</param-value>\n");
			bw.write("	</context-param>\n");
			bw.write("\n");
			bw.write("</web-app>\n");
			bw.flush();
			bw.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
