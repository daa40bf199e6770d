/*
 * Generates Java source files for a layered Hibernate and Struts2 application from a package name,
 * an entity class name, a variable name for the entity and a list of Property descriptions. Each
 * method builds a directory under "src/" plus the package path, writes the file line by line
 * through a BufferedWriter, and prints the directory path. Any IOException is only printed. The
 * methods that take a List<Property> treat its first element as the key property. The generated
 * service, implementation and action refer to a model class and a ClassNameDao type in the model
 * and dao subpackages, which these methods do not write.
 */
package com.gq.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CodeSSHUtil extends CodeHibernateUtil{
	/**
	 * Writes dao/BaseDao.java, an interface with a single getSession method. For example, "com.x"
	 * gives "src/com/x/dao/BaseDao.java", relative to the working directory.
	 */
	public static void hibernateBaseDaoCreate(String packageName){
		try {
			File f = new File("src/"+packageName.replace(".", "/")+"/dao");
			// Returns without writing if the dao directory already exists.
			// hibernateBaseDaoImplCreate creates dao/impl with mkdirs, which also creates dao, so
			// this method must run before it or BaseDao.java is never written.
			if(f.exists()) return;//判断目录存在
			f.mkdirs();
			System.out.println(f.getPath());
			// FileWriter replaces any existing file and uses the platform default charset.
			FileWriter fw = new FileWriter(f.getPath()+"/BaseDao.java");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("package "+packageName+".dao;\n");
			bw.write("import org.hibernate.Session;\n");
			bw.write("public interface BaseDao {\n");
			bw.write("\tpublic Session getSession();\t\n");
			bw.write("}\n");
			bw.flush();
			bw.close();//关闭缓冲流
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes dao/impl/BaseDaoImpl.java. The generated getSession calls getCurrentSession on the
	 * sessionFactory field, so the generated class needs setSessionFactory called before any
	 * session is requested.
	 */
	public static void hibernateBaseDaoImplCreate(String packageName){
		try {
			File f = new File("src/"+packageName.replace(".", "/")+"/dao/impl");
			// As with BaseDao, an existing impl directory skips the write entirely, so a generated
			// BaseDaoImpl is never overwritten.
			if(f.exists()) return;//判断目录存在
			f.mkdirs();
			System.out.println(f.getPath());
			FileWriter fw = new FileWriter(f.getPath()+"/BaseDaoImpl.java");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("package "+packageName+".dao.impl;\n");
			bw.write("import org.hibernate.Session;\n");
			bw.write("import org.hibernate.SessionFactory;\n");
			bw.write("import "+packageName+".dao.BaseDao;\n");
			bw.write("public class BaseDaoImpl implements BaseDao {\t\n");
			bw.write("\tprivate SessionFactory sessionFactory;\t\n");
			bw.write("\tpublic SessionFactory getSessionFactory() {\n");
			bw.write("\t\treturn sessionFactory;\n");
			bw.write("\t}\n");
			bw.write("\tpublic void setSessionFactory(SessionFactory sessionFactory) {\n");
			bw.write("\t\tthis.sessionFactory = sessionFactory;\n");
			bw.write("\t}\n");
			bw.write("\tpublic Session getSession(){\n");
			bw.write("\t\treturn sessionFactory.getCurrentSession();\n");
			bw.write("\t}\n");
			bw.write("}\n");
			bw.flush();
			bw.close();//关闭缓冲流
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes service/ClassNameService.java, an interface with CRUD methods; keyProperty supplies
	 * the parameter type and name for delete and findById. For example, className "User",
	 * classObject "user" and a key of type Integer named id give "public void delete(Integer
	 * id);". Unlike the base dao methods, this one overwrites the file on every call.
	 */
	public static void hibernateServiceCreate(Property keyProperty,String packageName, String className,String classObject){	
		try {
			File f = new File("src/"+packageName.replace(".", "/")+"/service");
			if(!f.exists()) f.mkdirs();//判断目录存在
			System.out.println(f.getPath());
			FileWriter fw = new FileWriter(f.getPath()+"/"+className+"Service.java");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("package "+packageName+".service;\n");
			bw.write("import "+packageName+".model."+className+";\n");			
			bw.write("import java.util.List;\n");
			bw.write("public interface "+className+"Service {\n");
			bw.write("\tpublic void save("+className+" "+classObject+");\n");
			bw.write("\tpublic void update("+className+" "+classObject+");\n");			
			bw.write("\tpublic void delete("+keyProperty.getPtype()+" "+keyProperty.getPname()+");\n");
			bw.write("\tpublic "+className+" findById("+keyProperty.getPtype()+" "+keyProperty.getPname()+");\n");
			bw.write("\tpublic List findAll();\n");			
			bw.write("}\n");
			bw.flush();
			bw.close();//关闭缓冲流
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes service/impl/ClassNameServiceImpl.java, which delegates each service method to a
	 * ClassNameDao field. An empty table throws IndexOutOfBoundsException at table.get(0), which
	 * the IOException handler does not catch.
	 */
	public static void hibernateServiceImplCreate(List<Property>table,String packageName, String className,String classObject){
		try {
			File f = new File("src/"+packageName.replace(".", "/")+"/service/impl");
			if(!f.exists()) f.mkdirs();//判断目录存在
			System.out.println(f.getPath());
			Property keyProperty = table.get(0);
			FileWriter fw = new FileWriter(f.getPath()+"/"+className+"ServiceImpl.java");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("package "+packageName+".service.impl;\n");
			bw.write("import "+packageName+".model."+className+";\n");
			bw.write("import "+packageName+".dao."+className+"Dao;\n");
			bw.write("import "+packageName+".service."+className+"Service;\n");
			bw.write("import java.util.List;\n");
			bw.write("public class "+className+"ServiceImpl implements "+className+"Service {\n");
			//声明持久类的dao对象
			bw.write("\tprivate "+className+"Dao "+classObject+"Dao;\n");
			//声明持久类的dao的set和get方法
			String mobj = classObject.substring(0, 1).toUpperCase();//将对象第一个字母转换成大写
			// Capitalises only the first letter of classObject to form the accessor names, so
			// "user" gives setUserDao and getUserDao. An empty classObject throws at substring.
			mobj += classObject.substring(1);//把剩余的字符加上
			bw.write("\tpublic void set"+mobj+"Dao("+className+"Dao "+classObject+"Dao){\n");
			bw.write("\t\tthis."+classObject+"Dao = "+classObject+"Dao;\n");
			bw.write("\t}\n");
			bw.write("\tpublic "+className+"Dao get"+mobj+"Dao(){\n");
			bw.write("\t\treturn this."+classObject+"Dao;\n");
			bw.write("\t}\n");
			//save运行
			bw.write("\tpublic void save("+className+" "+classObject+"){\n");
			bw.write("\t\t"+classObject+"Dao.save("+classObject+");\n");
			bw.write("\t}\n");
			//update方法
			bw.write("\tpublic void update("+className+" "+classObject+"){\n");
			// The generated update loads the stored entity by the key getter, named "get" plus the
			// key's Mpname. It then copies each other property onto it and writes no save or
			// update call on the dao.
			bw.write("\t\t"+className+" temp = "+classObject+"Dao.findById("+classObject+".get"+keyProperty.getMpname()+"());\n");
			// Starts at 1 so the key property is never copied. With a table of id, name and age,
			// it emits setName and setAge.
			for(int i=1;i<table.size();i++){
				Property property = table.get(i);
				bw.write("\t\ttemp.set"+property.getMpname()+"("+classObject+".get"+property.getMpname()+"());\n");
			}
			bw.write("\t}\n");
			//delete方法
			bw.write("\tpublic void delete("+keyProperty.getPtype()+" "+keyProperty.getPname()+"){\n");
			// The generated delete first loads the entity by key and then passes that object, not
			// the key, to the dao's delete.
			bw.write("\t\t"+className+" "+classObject+" = "+classObject+"Dao.findById("+keyProperty.getPname()+");\n");
			bw.write("\t\t"+classObject+"Dao.delete("+classObject+");\n");
			bw.write("\t}\n");
			//public 返回值 findById(形参变量){}
			bw.write("\tpublic "+className+" findById("+keyProperty.getPtype()+" "+keyProperty.getPname()+"){\n");
			bw.write("\t\treturn "+classObject+"Dao.findById("+keyProperty.getPname()+");\n");
			bw.write("\t}\n");
			//findAll
			bw.write("\tpublic List findAll(){\n");
			bw.write("\t\treturn "+classObject+"Dao.findAll();\n");			
			bw.write("\t}\n");			
			bw.write("}\n");
			bw.flush();
			bw.close();//关闭缓冲流
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes action/ClassNameAction.java, a Struts2 ActionSupport. It holds one field per
	 * property, which the generated request handlers read after the framework sets them through
	 * the generated setters.
	 */
	public static void struts2ActionCreate(List<Property> table,String packageName, String className,String classObject) {
		try {
			File f = new File("src/"+packageName.replace(".", "/")+"/action");
			if(!f.exists()) f.mkdirs();//判断目录存在
			System.out.println(f.getPath());
			Property keyProperty = table.get(0);
			StringBuffer param = new StringBuffer();
			// Joins the property names in table order with ", ". For id, name and age, the
			// constructor call becomes "new User(id, name, age)", so the model needs a constructor
			// taking all properties in that order.
			for(int i=0;i<table.size();i++){
				Property property = table.get(i);
				if(i!=0) param.append(", ");
				param.append(property.getPname());
			}
			FileWriter fw = new FileWriter(f.getPath()+"/"+className+"Action.java");
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("package "+packageName+".action;\n");
			//引入相关类
			bw.write("\n");
			bw.write("import java.util.List;\n");
			bw.write("import javax.servlet.http.HttpServletRequest;\n");
			bw.write("import org.apache.struts2.interceptor.ServletRequestAware;\n");
			bw.write("import "+packageName+".model."+className+";\n");
			bw.write("import "+packageName+".service."+className+"Service;\n");
			bw.write("import com.opensymphony.xwork2.ActionSupport;\n");
			bw.write("\n");
			bw.write("public class "+className+"Action extends ActionSupport implements ServletRequestAware {\n");
			bw.write("\t\n");
			bw.write("\tpublic String "+classObject+"Save(){\n");
			bw.write("\t\ttry {\n");
			// Builds the entity from the action's own fields and then saves it; the result name
			// "save" is returned even when saving throws.
			bw.write("\t\t\t"+className+" "+classObject+" = new "+className+"("+param+");\n");
			bw.write("\t\t\t"+classObject+"Service.save("+classObject+");\n");
			bw.write("\t\t} catch (Exception e) {\n");
			bw.write("\t\t\te.printStackTrace();\n");
			bw.write("\t\t}\n");
			bw.write("\t\treturn \"save\";\n");
			bw.write("\t}\n");
			
			bw.write("\tpublic String "+classObject+"Update(){\n");
			bw.write("\t\ttry {\n");
			bw.write("\t\t\t"+className+" "+classObject+" = new "+className+"("+param+");\n");
			bw.write("\t\t\t"+classObject+"Service.update("+classObject+");\n");
			bw.write("\t\t} catch (Exception e) {\n");
			bw.write("\t\t\te.printStackTrace();\n");
			bw.write("\t\t}\n");
			// After updating, the generated method reloads the record and returns ById's result
			// "update", so the view shows the stored values.
			bw.write("\t\treturn "+classObject+"ById();\n");
			bw.write("\t}\n");
			bw.write("\tpublic String "+classObject+"ById(){\n");
			bw.write("\t\ttry {\n");
			// Uses the action's key field as the lookup value and exposes the entity as a request
			// attribute named classObject.
			bw.write("\t\t\t"+className+" "+classObject+" = "+classObject+"Service.findById("+keyProperty.getPname()+");\n");
			bw.write("\t\t\trequest.setAttribute(\""+classObject+"\", "+classObject+");\n");
			bw.write("\t\t} catch (Exception e) {\n");
			bw.write("\t\t\te.printStackTrace();\n");
			bw.write("\t\t}\n");
			bw.write("\t\treturn \"update\";\n");
			bw.write("\t}\n");
			bw.write("\tpublic String "+classObject+"All(){\n");
			bw.write("\t\ttry {\n");
			bw.write("\t\t\tList "+classObject+"s = "+classObject+"Service.findAll();\n");
			bw.write("\t\t\trequest.setAttribute(\""+classObject+"s\", "+classObject+"s);\n");
			bw.write("\t\t} catch (Exception e) {\n");
			bw.write("\t\t\te.printStackTrace();\n");
			bw.write("\t\t}\n");
			// The result name is classObject plus "s", for example "users", matching the request
			// attribute holding the list.
			bw.write("\t\treturn \""+classObject+"s\";\n");
			bw.write("\t}\n");
			bw.write("\tpublic String "+classObject+"Delete(){\n");
			bw.write("\t\ttry {\n");
			bw.write("\t\t\t"+classObject+"Service.delete("+keyProperty.getPname()+");\n");
			bw.write("\t\t} catch (Exception e) {\n");
			bw.write("\t\t\te.printStackTrace();\n");
			bw.write("\t\t}\n");
			// After deleting by the key field, it returns the full list through All, so the result
			// is the plural name.
			bw.write("\t\treturn "+classObject+"All();\n");
			bw.write("\t}\n");		
			
			// The generated sDelete performs no deletion; it only returns the list result from
			// All.
			bw.write("\tpublic String "+classObject+"sDelete(){\n");
			bw.write("\t\treturn "+classObject+"All();\n");
			bw.write("\t}\n");		
			
			bw.write("\t\n");			
			bw.write("\tprivate HttpServletRequest request;\n");
			bw.write("\t@Override\n");
			bw.write("\tpublic void setServletRequest(HttpServletRequest request) {\n");
			bw.write("\t\tthis.request = request;\t\t\n");
			bw.write("\t}\t\n");
			// Same capitalisation as in the service implementation, giving getUserService and
			// setUserService for "user".
			String mobj = classObject.substring(0, 1).toUpperCase();//将对象第一个字母转换成大写
			mobj += classObject.substring(1);//把剩余的字符加上
			// The service field is only assigned through the generated setter, so the actions need
			// it set before any request method runs.
			bw.write("\tprivate "+className+"Service "+classObject+"Service;\n");
			bw.write("\tpublic "+className+"Service get"+mobj+"Service() {\n");
			bw.write("\t\treturn "+classObject+"Service;\n");
			bw.write("\t}\n");
			bw.write("\tpublic void set"+mobj+"Service("+className+"Service "+classObject+"Service) {\n");
			bw.write("\t\tthis."+classObject+"Service = "+classObject+"Service;\n");
			bw.write("\t}\n");
			
			//表的属性与方法定义
			for (Property property : table) {
				// The key gets a field too, which ById and Delete read as the lookup value.
				bw.write("\tprivate "+property.getPtype()+" "+property.getPname()+";\n");
			}
			for (Property property : table) {
				// The generated getter and setter names are "get" and "set" followed by Mpname,
				// with Ptype as the type and Pname as the field.
				bw.write("\tpublic "+property.getPtype()+" get"+property.getMpname()+"(){\n");
				bw.write("\t\treturn "+property.getPname()+";\n");
				bw.write("\t}\n");
				bw.write("\tpublic void set"+property.getMpname()+"("+property.getPtype());
				bw.write(" "+property.getPname()+"){\n");
				bw.write("\t\tthis."+property.getPname()+" = "+property.getPname()+";\n");
				bw.write("\t}\n");
			}			
			bw.write("}\n");
			bw.flush();
			bw.close();//关闭缓冲流
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
