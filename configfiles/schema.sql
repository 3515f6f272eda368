-- The tables the program names, run by the database stand-in's URL on every connection.
CREATE TABLE IF NOT EXISTS taw_dealstep (task_id VARCHAR, fromregion INTEGER, toregion INTEGER, dealtime TIMESTAMP, status INTEGER, ws_class INTEGER);
CREATE TABLE IF NOT EXISTS taw_dept (dept_id INTEGER, dept_name VARCHAR, parent_dept INTEGER, deleted INTEGER);
CREATE TABLE IF NOT EXISTS taw_faultsheet (task_id VARCHAR, fault_type INTEGER, from_dept INTEGER, comments VARCHAR);
CREATE TABLE IF NOT EXISTS taw_ws_dict (dict_id INTEGER, dict_name VARCHAR, dict_type INTEGER, deleted INTEGER);
CREATE TABLE IF NOT EXISTS taw_fs_reply (task_id VARCHAR, reply_time TIMESTAMP, finally_result VARCHAR, deal_result VARCHAR, acceptor INTEGER, to_dept INTEGER);
CREATE TABLE IF NOT EXISTS taw_rm_user (user_id INTEGER, user_name VARCHAR);
CREATE TABLE IF NOT EXISTS taw_date_report (id VARCHAR, date VARCHAR, fault_typename VARCHAR, fromDeptname VARCHAR, toDeptname VARCHAR, start_time VARCHAR, reply_time VARCHAR, describe VARCHAR, fresult1 VARCHAR, fresult2 VARCHAR, fresult3 VARCHAR, reply_user VARCHAR, task_id VARCHAR);
CREATE TABLE IF NOT EXISTS t_excelerror (id INTEGER, error_time TIMESTAMP, sheetname VARCHAR, error_row INTEGER, error_col INTEGER, errorinfo VARCHAR, flag INTEGER);
