create table if not exists bpm_define (
	def_id_ varchar(64) primary key,
	def_key_ varchar(64) not null,
	name_ varchar(128),
	version_ int not null,
	bpmn_xml_ clob,
	create_by_ varchar(64)
);
create table if not exists bpm_form_rights (
	def_id_ varchar(64) not null,
	node_id_ varchar(64),
	rights_type_ varchar(16) not null,
	permission_ clob
);
create table if not exists bpm_task_reminder (
	id_ varchar(64) primary key,
	def_id_ varchar(64) not null,
	node_id_ varchar(64) not null,
	name_ varchar(128)
);
create table if not exists bpm_triger_flow (
	id_ varchar(64) primary key,
	def_id_ varchar(64) not null,
	node_id_ varchar(64) not null,
	action_ varchar(64) not null,
	triger_flow_key_ varchar(64) not null
);
create table if not exists bpm_auth_def (
	user_id_ varchar(64) not null,
	def_key_ varchar(64) not null,
	right_type_ varchar(16) not null,
	rights_ varchar(8) not null
);
create table if not exists bpm_task (
	id_ varchar(64) primary key,
	name_ varchar(128),
	node_id_ varchar(64),
	proc_inst_id_ varchar(64),
	proc_def_id_ varchar(64),
	proc_def_key_ varchar(64),
	status_ varchar(16) default 'normal' not null,
	suspend_state_ int default 1 not null,
	lock_user_ varchar(64),
	assignee_ varchar(64),
	sn_ bigint auto_increment
);
create table if not exists bpm_task_change (
	id_ varchar(64) primary key,
	task_id_ varchar(64) not null,
	status_ varchar(16) not null
);
create table if not exists bpm_exec (
	id_ varchar(64) primary key,
	proc_inst_id_ varchar(64) not null,
	proc_def_id_ varchar(64),
	node_id_ varchar(64) not null,
	exec_status_ smallint default 0 not null,
	exer_id_ varchar(64),
	end_time_ timestamp,
	interpose_ smallint default 0 not null,
	is_muliti_task_ smallint default 0 not null,
	sn_ bigint auto_increment
);
create table if not exists bpm_exec_identity (
	exec_id_ varchar(64) not null,
	type_ varchar(16) not null,
	identity_id_ varchar(64) not null
);
create table if not exists bpm_inst (
	id_ varchar(64) primary key,
	subject_ varchar(256),
	proc_def_id_ varchar(64),
	proc_def_key_ varchar(64),
	proc_def_name_ varchar(128),
	bpmn_inst_id_ varchar(64),
	biz_key_ varchar(64),
	status_ varchar(16) default 'running' not null,
	parent_inst_id_ varchar(64),
	create_by_ varchar(64),
	create_time_ timestamp default current_timestamp,
	end_action_ varchar(64)
);
create table if not exists bpm_inst_his (
	id_ varchar(64) primary key,
	subject_ varchar(256),
	proc_def_id_ varchar(64),
	proc_def_key_ varchar(64),
	proc_def_name_ varchar(128),
	bpmn_inst_id_ varchar(64),
	biz_key_ varchar(64),
	status_ varchar(16) default 'running' not null,
	parent_inst_id_ varchar(64),
	create_by_ varchar(64),
	create_time_ timestamp default current_timestamp,
	end_action_ varchar(64)
);
