/*
 * Generates Hibernate project files as plain text under the relative folder src. modelCreate
 * writes a model class and hibernateMappingCreate writes its .hbm.xml mapping into src/<package
 * path>/model. The static classInfo list ties the registry file src/classinfo.txt to both config
 * writers: addClassInfo rebuilds the list, and every registered class gets a mapping entry in
 * hibernate.cfg.xml. hibernateTableCreate then loads that config and runs a schema export. Every
 * method except hibernateTableCreate catches exceptions and prints them instead of throwing.
 */
package com.gq.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaExport;

public class CodeUtil {
	/**
	 * Holds "className=classObject" entries in registry-file order; it is null until addClassInfo
	 * runs in this JVM.
	 */
	static List<String> classInfo;
	/*
	 * 建立hibernate.cfg.xml文件
	 */
	public static void hibernateConfigCreate(String packageName,String
			className,String classObject,String[] provalue) {
			try {
			// Registers the class first, so the mapping loop below already includes it.
			addClassInfo(className,classObject);
			File f=new File("src/hibernate.cfg.xml");
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			bw.write("<!DOCTYPE hibernate-configuration PUBLIC \"-//Hibernate/Hibernate Configuration DTD 3.0//EN\"\n");
			bw.write("\"http://hibernate.sourceforge.net/hibernate-configuration-3.0.dtd\">\n");
			bw.write("<hibernate-configuration>\n");
			bw.write("	<session-factory>\n");
			// Positional: provalue must hold at least these six values in this order, or indexing
			// throws and the error is only printed.
			String[] proname={
					"dialect",
					"connection.url",
					"connection.username",
					"connection.password",
					"connection.driver_class",
					"show_sql"
			};
			for(int i=0;i<proname.length;i++){
				bw.write("		<property name=\""+proname[i]+"\">\n");
				// '&' is escaped before '<', or the '&' inside "&lt;" would become "&amp;lt;"; for
				// example "a<b&c" becomes "a&lt;b&amp;c".
				bw.write("			"+provalue[i].replace("&","&amp;").replace("<","&lt;")+"\n");
				bw.write("		</property>\n");
			}
			for(String info:classInfo) {
				int index=info.indexOf("=");
				// Takes the text before the first '=', so "User=user" with package "com.gq" gives
				// the file path src/com/gq/model/User.hbm.xml.
				className=info.substring(0, index);
				String mapping=packageName.replace(".", "/")+"/model/"+className;
				bw.write("		<mapping file=\"src/"+mapping+".hbm.xml\" />\n");
			}

			bw.write("	</session-factory>\n");
			bw.write("</hibernate-configuration>");
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Rewrites the config from the in-memory list without registering anything, so
	 * hibernateConfigCreate or addClassInfo must have run earlier in the same JVM.
	 */
	public static void hibernateConfigReCreate(String packageName,
			String[] provalue) {
			try {
			// Checked before the file is opened, so a run with no class registered keeps it.
			if(classInfo==null){
				throw new IllegalStateException("no class registered in this run");
			}
			File f=new File("src/hibernate.cfg.xml");
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			bw.write("<!DOCTYPE hibernate-configuration PUBLIC \"-//Hibernate/Hibernate Configuration DTD 3.0//EN\"\n");
			bw.write("\"http://hibernate.sourceforge.net/hibernate-configuration-3.0.dtd\">\n");
			bw.write("<hibernate-configuration>\n");
			bw.write("	<session-factory>\n");
			String[] proname={
					"dialect",
					"connection.url",
					"connection.username",
					"connection.password",
					"connection.driver_class",
					"show_sql"
			};
			for(int i=0;i<proname.length;i++){
				bw.write("		<property name=\""+proname[i]+"\">\n");
				bw.write("			"+provalue[i].replace("&","&amp;").replace("<","&lt;")+"\n");
				bw.write("		</property>\n");
			}
			for(String info:classInfo) {
				int index=info.indexOf("=");
				String className=info.substring(0, index);
				String mapping=packageName.replace(".", "/")+"/model/"+className;
				// Unlike hibernateConfigCreate, this emits a classpath resource path without the
				// src prefix.
				bw.write("		<mapping resource=\""+mapping+".hbm.xml\" />\n");
			}

			bw.write("	</session-factory>\n");
			bw.write("</hibernate-configuration>");
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 建立带有单实体对象的xxx.java文件
	 */
	public static void modelCreate(List<Property> table,
			String packageName, String className) {
			try {
			//建立文件夹
			File f=new File("src/"+packageName.replace(".", "/")+"/model");
			if(!f.exists()){
				f.mkdirs();
			}
			System.out.println(f.getPath());
			//建立文件夹中的文件
			FileWriter fw=new FileWriter(f.getPath()+"/"+className+".java");
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write("package "+packageName+".model;\n");
			// Fields, the constructor parameters and the assignments all follow list order, which
			// the all-argument constructor depends on.
			bw.write("public class "+className+" {\n");
			//添加属性列表
			for(Property p:table){
				bw.write("	private "+p.getPtype()+" "+p.getPname()+";\n");
			}
			System.out.println("属性建立完毕。。。。。。。。。。。");
			//构造方法
			bw.write("	public "+className+" (){}\n");
			bw.write("	public "+className+" (");
			for(int i=0;i<table.size();i++){
				Property p=table.get(i);
				if(i!=0){
					bw.write(",");
				}
				bw.write(p.getPtype()+" "+p.getPname());
			}
			bw.write("){\n");
			for(Property p:table){
				bw.write("		this."+p.getPname()+" = "+p.getPname()+";\n");
			}
			bw.write("	}\n");
			// Accessor names use getMpname(), so Property(0,"int","age") yields getAge() and
			// setAge(int age).
			System.out.println("构造方法建立完毕。。。。。。。。。。。");
			//get/set方法
			for(Property p:table){
				//get
				bw.write("	public "+p.getPtype()+" get"+p.getMpname()+"(){\n");
				bw.write("		return "+p.getPname()+";\n");
				bw.write("	}\n");
				//set
				bw.write("	public void set"+p.getMpname()+"("+p.getPtype());
				bw.write(" "+p.getPname()+"){\n");
				bw.write("		this."+p.getPname()+" = "+p.getPname()+";\n");
				bw.write("	}\n");
			}
			bw.write("}\n");
			System.out.println("get、set方法建立完毕。。。。。。。。。。。");
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 建立带有单实体对象中hibernate所需的xxxhbm.xml文件
	 */
	public static void hibernateMappingCreate(List<Property> table,
			String packageName, String className, String tableName,
			String catalog) {
			try {
			//建立文件夹
			File f=new File("src/"+packageName.replace(".", "/")+"/model");
			if(!f.exists()){
				f.mkdirs();
			}
			System.out.println(f.getPath());
			//建立文件夹中的文件
			FileWriter fw=new FileWriter(f.getPath()+"/"+className+".hbm.xml");
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			bw.write("<!DOCTYPE hibernate-mapping PUBLIC \"-//Hibernate/Hibernate Mapping DTD 3.0//EN\"\n");
			bw.write("\"http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd\">\n");
			bw.write("<hibernate-mapping>\n");
			bw.write("	<class name=\""+packageName+".model."+className+"\" table=\""+tableName+"\" catalog=\""+catalog+"\">\n");
			// The first list entry always becomes the identifier column; an empty list throws here
			// after the header has been written.
			Property p=table.get(0);
			// This changes the caller's Property objects, so running modelCreate afterwards with
			// the same list declares Integer or Double fields; any other type name, such as
			// String, is used as given after "java.lang.".
			if(p.getPtype().equals("int")){
				p.setPtype("Integer");
			}
			if(p.getPtype().equals("double")){
				p.setPtype("Double");
			}
			bw.write("		<id name=\""+p.getPname()+"\" type=\"java.lang."+p.getPtype()+"\">\n");
			bw.write("			<column name=\""+p.getPname()+"\" ");
			// A length of 0 leaves out the length attribute.
			if(p.getLength()!=0){
				bw.write("length=\""+p.getLength()+"\" ");
			}
			bw.write("/>\n");
			// With "assigned", Hibernate expects the application to set the id before saving.
			bw.write("			<generator class=\"assigned\" />\n");
			bw.write("		</id>\n");
			// Starts at 1 because index 0 was written as the id above.
			for(int i=1;i<table.size();i++){
				p=table.get(i);
				if(p.getPtype().equals("int")){
					p.setPtype("Integer");
				}
				if(p.getPtype().equals("double")){
					p.setPtype("Double");
				}
				bw.write("		<property name=\""+p.getPname()+"\" type=\"java.lang."+p.getPtype()+"\">\n");
				bw.write("			<column name=\""+p.getPname()+"\" ");
				if(p.getLength()!=0){
					bw.write("length=\""+p.getLength()+"\" ");
				}
				bw.write("/>\n");
				bw.write("		</property>\n");
			}
			bw.write("	</class>\n");
			bw.write("</hibernate-mapping>");
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * 在数据库中建立数据表
	 */
	public static void hibernateTableCreate(){
		File f=new File("src/hibernate.cfg.xml");
		Configuration cfg=new Configuration();
		cfg.configure(f);
		SchemaExport ex=new SchemaExport(cfg);
		// Prints the DDL script and executes it against the configured database; exceptions here
		// reach the caller.
		ex.create(true, true);
		System.out.println("ok");
	}
	
	/*
	 * 增加项目信息
	 */
	public static void addClassInfo(String className,String classObject){
		File f=new File("src/classinfo.txt");
		// A new list on each call, so it mirrors the file plus the new entry.
		classInfo=new ArrayList<String>();
		try {
			if(f.exists()){
				BufferedReader br=new BufferedReader(new FileReader(f));
				String info=br.readLine();
				while(info!=null){
					int index=info.indexOf("=");
					// Drops any existing line with the same class name, so registering again
					// replaces that entry and moves it to the end; a line without '=' makes
					// substring throw, and then nothing is added or rewritten.
					if(!info.substring(0,index).equals(className)){
						classInfo.add(info);
					}
					info=br.readLine();
				}
				br.close();
			}
			classInfo.add(className+"="+classObject);
			// Rewrites the whole registry file with the rebuilt list.
			BufferedWriter bw=new BufferedWriter(new FileWriter(f));
			for(String info:classInfo){
				bw.write(info+"\n");
			}
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
