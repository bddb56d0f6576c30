/*
 * Stand-in for the synchronization server, the native program that hosts the JVM and can't be
 * had here. This JNI library implements the native methods that the welredex.ml.script classes
 * call, and the natives of SyncServerStub, the Java class that does the host's part.
 *
 * Tables live in native memory. Values are kept as text with a null flag (binary values as
 * bytes): download rows are written into a pending row and end up in the table's inserts or
 * deletes unless they equal a filter row; uploaded rows have a new and an old image and are read
 * through row sets of one kind.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { char *data; int len; int is_null; } Value;     /* data NULL and not null: unset */
typedef struct Row { Value *image[2]; struct Row *next; } Row;  /* NEW_ROW 0, OLD_ROW 1 */
typedef struct { Row *head; Row *tail; } RowList;
typedef struct {
    char *name;
    int num_columns;
    char **column_names;
    int *types;
    int *nullable;
    jlong jsupport;
    Value *pending;        /* the download row being filled, or NULL */
    RowList download[2];   /* inserts, deletes */
    RowList filter;        /* rows that the download filter drops */
    int done_adding;
    RowList upload[4];     /* by kind: DELETE_RS 1, INSERT_RS 2, UPDATE_RS 3 */
} Table;
typedef struct { int num_tables; Table *tables; } TableArray;
typedef struct { Row *next; } RowSet;
typedef struct { pthread_mutex_t lock; } NamedParamAccess;
typedef struct Param { char *name; char *value; struct Param *next; } Param;
typedef struct { Param *head; } NamedParamData;

#define PTR(handle) ((void *)(intptr_t)(handle))
#define HANDLE(ptr) ((jlong)(intptr_t)(ptr))
#define KIND(type) (1u << (type))
#define FN(cls, name) Java_welredex_ml_script_##cls##_##name

static char *copy_bytes(const void *src, int len)
{
    char *data = malloc(len + 1);
    memcpy(data, src, len);
    data[len] = 0;
    return data;
}

static void free_values(Value *values, int num_columns)
{
    if (!values) return;
    for (int i = 0; i < num_columns; i++) free(values[i].data);
    free(values);
}

static void append(RowList *list, Row *row)
{
    row->next = NULL;
    if (list->tail) list->tail->next = row; else list->head = row;
    list->tail = row;
}

static Row *new_row(Value *new_image, Value *old_image)
{
    Row *row = calloc(1, sizeof(Row));
    row->image[0] = new_image;
    row->image[1] = old_image;
    return row;
}

static int values_equal(const Value *a, const Value *b, int num_columns)
{
    for (int i = 0; i < num_columns; i++) {
        if (a[i].is_null != b[i].is_null) return 0;
        if (a[i].is_null) continue;
        if (!a[i].data || !b[i].data || a[i].len != b[i].len) return 0;
        if (memcmp(a[i].data, b[i].data, a[i].len) != 0) return 0;
    }
    return 1;
}

static int column_ok(Table *t, jint col)
{
    return t && col >= 1 && col <= t->num_columns;
}

/* Stores data into a column of the pending row when the column's type is one of kinds. */
static jboolean store(jlong tab, jint col, unsigned kinds, const void *data, int len)
{
    Table *t = PTR(tab);
    if (!column_ok(t, col) || !t->pending || !(kinds & KIND(t->types[col - 1]))) return JNI_FALSE;
    Value *v = &t->pending[col - 1];
    free(v->data);
    v->data = copy_bytes(data, len);
    v->len = len;
    v->is_null = 0;
    return JNI_TRUE;
}

static jboolean store_text(jlong tab, jint col, unsigned kinds, const char *text)
{
    return store(tab, col, kinds, text, (int)strlen(text));
}

static jboolean store_string(JNIEnv *env, jlong tab, jint col, unsigned kinds, jstring value)
{
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    jboolean ok = store_text(tab, col, kinds, text);
    (*env)->ReleaseStringUTFChars(env, value, text);
    return ok;
}

/* Date parts come as java.util.Date reports them: years less 1900, months from 0. */
static void format_timestamp(char *buf, size_t size, jint year, jint month, jint day,
                             jint hour, jint minute, jint second, jint nanos)
{
    int n = snprintf(buf, size, "%04d-%02d-%02d %02d:%02d:%02d",
                     year + 1900, month + 1, day, hour, minute, second);
    if (nanos != 0) {
        n += snprintf(buf + n, size - n, ".%09d", nanos);
        while (buf[n - 1] == '0') buf[--n] = 0;
    }
}

/* ---- MLDownloadData ---- */

JNIEXPORT jlong JNICALL FN(MLDownloadData, native_1getJsupport)(JNIEnv *env, jclass cls)
{
    return HANDLE(calloc(1, sizeof(int)));
}

JNIEXPORT void JNICALL FN(MLDownloadData, native_1giveJsupport)(JNIEnv *env, jclass cls, jlong jsupport)
{
    free(PTR(jsupport));
}

JNIEXPORT void JNICALL FN(MLDownloadData, native_1setJsupportInTableStructs)(JNIEnv *env, jclass cls,
        jlong jsupport, jint num_tables, jlong array)
{
    TableArray *a = PTR(array);
    for (int i = 0; i < num_tables && i < a->num_tables; i++) a->tables[i].jsupport = jsupport;
}

JNIEXPORT jlong JNICALL FN(MLDownloadData, native_1getTableInfoPtrAtIndex)(JNIEnv *env, jclass cls,
        jlong array, jint index)
{
    TableArray *a = PTR(array);
    if (!a || index < 0 || index >= a->num_tables) return 0;
    return HANDLE(&a->tables[index]);
}

JNIEXPORT jint JNICALL FN(MLDownloadData, native_1getNumColumns)(JNIEnv *env, jclass cls, jlong tab)
{
    Table *t = PTR(tab);
    return t ? t->num_columns : 0;
}

/* ---- MLResultSetMetaData ---- */

JNIEXPORT jint JNICALL FN(MLResultSetMetaData, native_1getColumnCSType)(JNIEnv *env, jclass cls,
        jlong tab, jint col)
{
    Table *t = PTR(tab);
    return column_ok(t, col) ? t->types[col - 1] : 0;
}

JNIEXPORT jstring JNICALL FN(MLResultSetMetaData, native_1getTableName)(JNIEnv *env, jclass cls, jlong tab)
{
    Table *t = PTR(tab);
    return t ? (*env)->NewStringUTF(env, t->name) : NULL;
}

JNIEXPORT jstring JNICALL FN(MLResultSetMetaData, native_1getColumnName)(JNIEnv *env, jclass cls,
        jlong tab, jint col)
{
    Table *t = PTR(tab);
    return column_ok(t, col) ? (*env)->NewStringUTF(env, t->column_names[col - 1]) : NULL;
}

JNIEXPORT jboolean JNICALL FN(MLResultSetMetaData, native_1isColumnNullable)(JNIEnv *env, jclass cls,
        jlong tab, jint col)
{
    Table *t = PTR(tab);
    return column_ok(t, col) && t->nullable[col - 1];
}

/* ---- MLPreparedStatement: the download stream ---- */

JNIEXPORT void JNICALL FN(MLPreparedStatement, native_1startPendingRow)(JNIEnv *env, jclass cls,
        jlong tab, jboolean for_delete)
{
    Table *t = PTR(tab);
    free_values(t->pending, t->num_columns);
    t->pending = calloc(t->num_columns > 0 ? t->num_columns : 1, sizeof(Value));
}

JNIEXPORT void JNICALL FN(MLPreparedStatement, native_1cancelPendingRow)(JNIEnv *env, jclass cls, jlong tab)
{
    Table *t = PTR(tab);
    free_values(t->pending, t->num_columns);
    t->pending = NULL;
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1checkFilterAndEndPendingRow)(JNIEnv *env,
        jclass cls, jlong tab, jboolean for_delete)
{
    Table *t = PTR(tab);
    if (!t->pending) return JNI_FALSE;
    for (Row *f = t->filter.head; f; f = f->next) {
        if (values_equal(t->pending, f->image[0], t->num_columns)) {
            free_values(t->pending, t->num_columns);
            t->pending = NULL;
            return JNI_FALSE;
        }
    }
    append(&t->download[for_delete ? 1 : 0], new_row(t->pending, NULL));
    t->pending = NULL;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(MLPreparedStatement, native_1doneAddingRows)(JNIEnv *env, jclass cls, jlong tab)
{
    ((Table *)PTR(tab))->done_adding = 1;
}

JNIEXPORT void JNICALL FN(MLPreparedStatement, native_1setNull)(JNIEnv *env, jclass cls, jlong tab, jint col)
{
    Table *t = PTR(tab);
    if (!column_ok(t, col) || !t->pending) return;
    Value *v = &t->pending[col - 1];
    free(v->data);
    v->data = NULL;
    v->len = 0;
    v->is_null = 1;
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSDouble)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jdouble value)
{
    char buf[40];
    for (int digits = 15; digits <= 17; digits++) {
        snprintf(buf, sizeof buf, "%.*g", digits, value);
        if (strtod(buf, NULL) == value) break;
    }
    return store_text(tab, col, KIND(1), buf);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSReal)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jfloat value)
{
    char buf[40];
    for (int digits = 6; digits <= 9; digits++) {
        snprintf(buf, sizeof buf, "%.*g", digits, value);
        if (strtof(buf, NULL) == value) break;
    }
    return store_text(tab, col, KIND(7), buf);
}

static jboolean store_integer(jlong tab, jint col, unsigned kinds, jlong value)
{
    char buf[24];
    snprintf(buf, sizeof buf, "%lld", (long long)value);
    return store_text(tab, col, kinds, buf);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSBigint)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jlong value)
{
    return store_integer(tab, col, KIND(2), value);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSUInteger)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jlong value)
{
    if (value < 0 || value > 4294967295LL) return JNI_FALSE;
    return store_integer(tab, col, KIND(11), value);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSInteger)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jint value)
{
    return store_integer(tab, col, KIND(6), value);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSSmallint)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jshort value)
{
    return store_integer(tab, col, KIND(8), value);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSUSmallint)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jint value)
{
    if (value < 0 || value > 65535) return JNI_FALSE;
    return store_integer(tab, col, KIND(12), value);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSDateStruct)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jint year, jint month, jint day)
{
    char buf[40];
    snprintf(buf, sizeof buf, "%04d-%02d-%02d", year + 1900, month + 1, day);
    return store_text(tab, col, KIND(5), buf);
}

/* A timestamp written to a date column keeps its date. */
JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSTimestampStruct)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jint year, jint month, jint day, jint hour, jint minute,
        jint second, jint nanos)
{
    Table *t = PTR(tab);
    if (column_ok(t, col) && t->types[col - 1] == 5)
        return FN(MLPreparedStatement, native_1setCSDateStruct)(env, cls, tab, col, year, month, day);
    char buf[64];
    format_timestamp(buf, sizeof buf, year, month, day, hour, minute, second, nanos);
    return store_text(tab, col, KIND(9), buf);
}

/* The offset's hours and minutes both carry its sign. */
JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSTimestampWithZoneStruct)(JNIEnv *env,
        jclass cls, jlong tab, jint col, jint year, jint month, jint day, jint hour,
        jint minute, jint second, jint nanos, jint tz_hours, jint tz_minutes)
{
    char buf[80];
    int offset = tz_hours * 60 + tz_minutes;
    int abs_offset = offset < 0 ? -offset : offset;
    format_timestamp(buf, sizeof buf, year, month, day, hour, minute, second, nanos);
    snprintf(buf + strlen(buf), sizeof buf - strlen(buf), "%c%02d:%02d",
             offset < 0 ? '-' : '+', abs_offset / 60, abs_offset % 60);
    return store_text(tab, col, KIND(16), buf);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSTimeStruct)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jint hour, jint minute, jint second)
{
    char buf[40];
    snprintf(buf, sizeof buf, "%02d:%02d:%02d", hour, minute, second);
    return store_text(tab, col, KIND(10), buf);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSBinary)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jbyteArray value)
{
    jsize len = (*env)->GetArrayLength(env, value);
    jbyte *bytes = (*env)->GetByteArrayElements(env, value, NULL);
    jboolean ok = store(tab, col, KIND(3) | KIND(14), bytes, len);
    (*env)->ReleaseByteArrayElements(env, value, bytes, JNI_ABORT);
    return ok;
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSChar)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jstring value)
{
    return store_string(env, tab, col, KIND(4) | KIND(15) | KIND(17), value);
}

JNIEXPORT jboolean JNICALL FN(MLPreparedStatement, native_1setCSWChar)(JNIEnv *env, jclass cls,
        jlong tab, jint col, jstring value)
{
    return store_string(env, tab, col, KIND(13) | KIND(19), value);
}

/* ---- MLUploadedTableData and MLResultSet: the uploaded rows ---- */

JNIEXPORT jlong JNICALL FN(MLUploadedTableData, native_1getRowSet)(JNIEnv *env, jclass cls,
        jlong tab, jint rs_type)
{
    Table *t = PTR(tab);
    RowSet *rs = calloc(1, sizeof(RowSet));
    if (rs_type >= 1 && rs_type <= 3) rs->next = t->upload[rs_type].head;
    return HANDLE(rs);
}

JNIEXPORT void JNICALL FN(MLUploadedTableData, native_1freeRowSet)(JNIEnv *env, jclass cls,
        jlong tab, jlong row_set)
{
    free(PTR(row_set));
}

JNIEXPORT jlong JNICALL FN(MLResultSet, native_1nextRow)(JNIEnv *env, jclass cls, jlong tab, jlong row_set)
{
    RowSet *rs = PTR(row_set);
    Row *row = rs->next;
    if (row) rs->next = row->next;
    return HANDLE(row);
}

/* The rows stay with their table, so a row set hands out nothing that needs freeing. */
JNIEXPORT void JNICALL FN(MLResultSet, native_1freeRow)(JNIEnv *env, jclass cls, jlong tab,
        jlong row_set, jlong row)
{
}

/* The value of a column in one image of a row; NULL when the row has no such image. */
static Value *value_at(jlong tab, jlong row, jint row_type, jint col)
{
    Table *t = PTR(tab);
    Row *r = PTR(row);
    if (!column_ok(t, col) || !r || row_type < 0 || row_type > 1 || !r->image[row_type]) return NULL;
    return &r->image[row_type][col - 1];
}

static const char *text_at(jlong tab, jlong row, jint row_type, jint col)
{
    Value *v = value_at(tab, row, row_type, col);
    return v && !v->is_null ? v->data : NULL;
}

JNIEXPORT jboolean JNICALL FN(MLResultSet, native_1isNull)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    return text_at(tab, row, row_type, col) == NULL;
}

JNIEXPORT jdouble JNICALL FN(MLResultSet, native_1getCSDouble)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    const char *text = text_at(tab, row, row_type, col);
    return text ? strtod(text, NULL) : 0;
}

JNIEXPORT jfloat JNICALL FN(MLResultSet, native_1getCSReal)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    const char *text = text_at(tab, row, row_type, col);
    return text ? strtof(text, NULL) : 0;
}

JNIEXPORT jlong JNICALL FN(MLResultSet, native_1getCSBigint)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    const char *text = text_at(tab, row, row_type, col);
    return text ? strtoll(text, NULL, 10) : 0;
}

JNIEXPORT jlong JNICALL FN(MLResultSet, native_1getCSUInteger)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    const char *text = text_at(tab, row, row_type, col);
    return text ? (jlong)strtoull(text, NULL, 10) : 0;
}

JNIEXPORT jint JNICALL FN(MLResultSet, native_1getCSInteger)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    const char *text = text_at(tab, row, row_type, col);
    return text ? (jint)strtol(text, NULL, 10) : 0;
}

JNIEXPORT jint JNICALL FN(MLResultSet, native_1getCSUSmallint)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    return FN(MLResultSet, native_1getCSInteger)(env, cls, tab, row, row_type, col);
}

JNIEXPORT jshort JNICALL FN(MLResultSet, native_1getCSSmallint)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    const char *text = text_at(tab, row, row_type, col);
    return text ? (jshort)strtol(text, NULL, 10) : 0;
}

JNIEXPORT jbyteArray JNICALL FN(MLResultSet, native_1getCSBinary)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    Value *v = value_at(tab, row, row_type, col);
    if (!v || v->is_null || !v->data) return NULL;
    jbyteArray bytes = (*env)->NewByteArray(env, v->len);
    (*env)->SetByteArrayRegion(env, bytes, 0, v->len, (const jbyte *)v->data);
    return bytes;
}

JNIEXPORT jstring JNICALL FN(MLResultSet, native_1getCSChar)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    const char *text = text_at(tab, row, row_type, col);
    return text ? (*env)->NewStringUTF(env, text) : NULL;
}

JNIEXPORT jstring JNICALL FN(MLResultSet, native_1getCSWChar)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    return FN(MLResultSet, native_1getCSChar)(env, cls, tab, row, row_type, col);
}

/* Builds a date or time object from the stored text with the class's static valueOf(String). */
static jobject value_of(JNIEnv *env, const char *class_name, const char *signature, const char *text)
{
    if (!text) return NULL;
    jclass value_class = (*env)->FindClass(env, class_name);
    if (!value_class) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, value_class, "valueOf", signature);
    if (!method) return NULL;
    return (*env)->CallStaticObjectMethod(env, value_class, method, (*env)->NewStringUTF(env, text));
}

JNIEXPORT jobject JNICALL FN(MLResultSet, native_1getCSDateStruct)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    return value_of(env, "java/sql/Date", "(Ljava/lang/String;)Ljava/sql/Date;",
                    text_at(tab, row, row_type, col));
}

JNIEXPORT jobject JNICALL FN(MLResultSet, native_1getCSTimeStruct)(JNIEnv *env, jclass cls, jlong tab,
        jlong row, jint row_type, jint col)
{
    return value_of(env, "java/sql/Time", "(Ljava/lang/String;)Ljava/sql/Time;",
                    text_at(tab, row, row_type, col));
}

JNIEXPORT jobject JNICALL FN(MLResultSet, native_1getCSTimestampStruct)(JNIEnv *env, jclass cls,
        jlong tab, jlong row, jint row_type, jint col)
{
    return value_of(env, "java/sql/Timestamp", "(Ljava/lang/String;)Ljava/sql/Timestamp;",
                    text_at(tab, row, row_type, col));
}

JNIEXPORT jobject JNICALL FN(MLResultSet, native_1getCSTimestampWithZoneStruct)(JNIEnv *env, jclass cls,
        jlong tab, jlong row, jint row_type, jint col)
{
    return value_of(env, "welredex/ml/script/TimestampWithTimeZone",
                    "(Ljava/lang/String;)Lwelredex/ml/script/TimestampWithTimeZone;",
                    text_at(tab, row, row_type, col));
}

/* ---- UUIDs ---- */

static int hex_digit(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* 32 hex digits, with or without dashes after the 8th, 12th, 16th and 20th; else null. */
JNIEXPORT jbyteArray JNICALL FN(MLResultSet, native_1StrUUIDToBinUUID)(JNIEnv *env, jclass cls,
        jlong tab, jstring str_uuid)
{
    const char *text = (*env)->GetStringUTFChars(env, str_uuid, NULL);
    size_t len = strlen(text);
    int dashed = len == 36;
    jbyte bin[16];
    int ok = len == 32 || dashed;
    for (int i = 0, pos = 0; ok && i < 32; i++, pos++) {
        if (dashed && (pos == 8 || pos == 13 || pos == 18 || pos == 23)) {
            if (text[pos] != '-') ok = 0;
            pos++;
        }
        int digit = ok ? hex_digit(text[pos]) : -1;
        if (digit < 0) ok = 0;
        else if (i % 2 == 0) bin[i / 2] = (jbyte)(digit << 4);
        else bin[i / 2] |= (jbyte)digit;
    }
    (*env)->ReleaseStringUTFChars(env, str_uuid, text);
    if (!ok) return NULL;
    jbyteArray result = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, result, 0, 16, bin);
    return result;
}

JNIEXPORT jstring JNICALL FN(MLResultSet, native_1BinUUIDToStrUUID)(JNIEnv *env, jclass cls,
        jlong tab, jbyteArray bin_uuid)
{
    if ((*env)->GetArrayLength(env, bin_uuid) != 16) return NULL;
    unsigned char bin[16];
    char text[37];
    (*env)->GetByteArrayRegion(env, bin_uuid, 0, 16, (jbyte *)bin);
    snprintf(text, sizeof text,
             "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
             bin[0], bin[1], bin[2], bin[3], bin[4], bin[5], bin[6], bin[7],
             bin[8], bin[9], bin[10], bin[11], bin[12], bin[13], bin[14], bin[15]);
    return (*env)->NewStringUTF(env, text);
}

/* Reverses bytes 0-3, 4-5 and 6-7 in place. */
JNIEXPORT void JNICALL FN(MLResultSet, native_1SwapBinUUIDBytes)(JNIEnv *env, jclass cls, jlong tab,
        jbyteArray bin_uuid)
{
    if ((*env)->GetArrayLength(env, bin_uuid) < 16) return;
    jbyte b[8];
    (*env)->GetByteArrayRegion(env, bin_uuid, 0, 8, b);
    jbyte swapped[8] = { b[3], b[2], b[1], b[0], b[5], b[4], b[7], b[6] };
    (*env)->SetByteArrayRegion(env, bin_uuid, 0, 8, swapped);
}

/* ---- MLDBConnectionContext: named parameters ---- */

static Param *find_param(NamedParamData *data, const char *name)
{
    for (Param *p = data->head; p; p = p->next)
        if (strcmp(p->name, name) == 0) return p;
    return NULL;
}

JNIEXPORT jstring JNICALL FN(MLDBConnectionContext, get_1named_1parameter)(JNIEnv *env, jobject self,
        jlong access, jlong data, jstring name)
{
    NamedParamAccess *a = PTR(access);
    const char *key = (*env)->GetStringUTFChars(env, name, NULL);
    pthread_mutex_lock(&a->lock);
    Param *p = find_param(PTR(data), key);
    jstring value = p && p->value ? (*env)->NewStringUTF(env, p->value) : NULL;
    pthread_mutex_unlock(&a->lock);
    (*env)->ReleaseStringUTFChars(env, name, key);
    return value;
}

JNIEXPORT void JNICALL FN(MLDBConnectionContext, set_1named_1parameter)(JNIEnv *env, jobject self,
        jlong access, jlong data, jstring name, jstring value)
{
    NamedParamAccess *a = PTR(access);
    NamedParamData *d = PTR(data);
    const char *key = (*env)->GetStringUTFChars(env, name, NULL);
    const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    pthread_mutex_lock(&a->lock);
    Param *p = find_param(d, key);
    if (!p) {
        p = calloc(1, sizeof(Param));
        p->name = strdup(key);
        p->next = d->head;
        d->head = p;
    }
    free(p->value);
    p->value = text ? strdup(text) : NULL;
    pthread_mutex_unlock(&a->lock);
    if (text) (*env)->ReleaseStringUTFChars(env, value, text);
    (*env)->ReleaseStringUTFChars(env, name, key);
}

/* ---- SyncServerStub: the host's part ---- */

JNIEXPORT jlong JNICALL FN(SyncServerStub, newTableArray)(JNIEnv *env, jclass cls, jint num_tables)
{
    TableArray *a = calloc(1, sizeof(TableArray));
    a->num_tables = num_tables;
    a->tables = calloc(num_tables > 0 ? num_tables : 1, sizeof(Table));
    return HANDLE(a);
}

JNIEXPORT jlong JNICALL FN(SyncServerStub, defineTable)(JNIEnv *env, jclass cls, jlong array, jint index,
        jstring name, jobjectArray column_names, jintArray types, jbooleanArray nullable)
{
    Table *t = &((TableArray *)PTR(array))->tables[index];
    int n = (*env)->GetArrayLength(env, column_names);
    const char *text = (*env)->GetStringUTFChars(env, name, NULL);
    t->name = strdup(text);
    (*env)->ReleaseStringUTFChars(env, name, text);
    t->num_columns = n;
    t->column_names = calloc(n + 1, sizeof(char *));
    t->types = calloc(n + 1, sizeof(int));
    t->nullable = calloc(n + 1, sizeof(int));
    jint *type_codes = (*env)->GetIntArrayElements(env, types, NULL);
    jboolean *flags = (*env)->GetBooleanArrayElements(env, nullable, NULL);
    for (int i = 0; i < n; i++) {
        jstring column = (*env)->GetObjectArrayElement(env, column_names, i);
        text = (*env)->GetStringUTFChars(env, column, NULL);
        t->column_names[i] = strdup(text);
        (*env)->ReleaseStringUTFChars(env, column, text);
        t->types[i] = type_codes[i];
        t->nullable[i] = flags[i];
    }
    (*env)->ReleaseIntArrayElements(env, types, type_codes, JNI_ABORT);
    (*env)->ReleaseBooleanArrayElements(env, nullable, flags, JNI_ABORT);
    return HANDLE(t);
}

/* One value a column: null, a String, or a byte[] for binary columns. */
static Value *values_from(JNIEnv *env, Table *t, jobjectArray values)
{
    Value *row = calloc(t->num_columns > 0 ? t->num_columns : 1, sizeof(Value));
    jclass bytes_class = (*env)->FindClass(env, "[B");
    for (int i = 0; i < t->num_columns; i++) {
        jobject value = (*env)->GetObjectArrayElement(env, values, i);
        if (!value) {
            row[i].is_null = 1;
        } else if ((*env)->IsInstanceOf(env, value, bytes_class)) {
            jsize len = (*env)->GetArrayLength(env, value);
            row[i].data = malloc(len + 1);
            (*env)->GetByteArrayRegion(env, value, 0, len, (jbyte *)row[i].data);
            row[i].data[len] = 0;
            row[i].len = len;
        } else {
            const char *text = (*env)->GetStringUTFChars(env, value, NULL);
            row[i].len = (int)strlen(text);
            row[i].data = copy_bytes(text, row[i].len);
            (*env)->ReleaseStringUTFChars(env, value, text);
        }
    }
    return row;
}

JNIEXPORT void JNICALL FN(SyncServerStub, addUploadedRow)(JNIEnv *env, jclass cls, jlong tab, jint rs_type,
        jobjectArray new_values, jobjectArray old_values)
{
    Table *t = PTR(tab);
    Value *old_image = old_values ? values_from(env, t, old_values) : NULL;
    append(&t->upload[rs_type], new_row(values_from(env, t, new_values), old_image));
}

JNIEXPORT void JNICALL FN(SyncServerStub, addFilterRow)(JNIEnv *env, jclass cls, jlong tab,
        jobjectArray values)
{
    Table *t = PTR(tab);
    append(&t->filter, new_row(values_from(env, t, values), NULL));
}

/* The download inserts or deletes, one Object[] a row: null, a byte[] for binary columns, else
 * the stored text. */
JNIEXPORT jobjectArray JNICALL FN(SyncServerStub, getDownloadRows)(JNIEnv *env, jclass cls, jlong tab,
        jboolean deletes)
{
    Table *t = PTR(tab);
    RowList *list = &t->download[deletes ? 1 : 0];
    int count = 0;
    for (Row *r = list->head; r; r = r->next) count++;
    jclass object_class = (*env)->FindClass(env, "java/lang/Object");
    jclass row_class = (*env)->FindClass(env, "[Ljava/lang/Object;");
    jobjectArray rows = (*env)->NewObjectArray(env, count, row_class, NULL);
    int index = 0;
    for (Row *r = list->head; r; r = r->next, index++) {
        jobjectArray row = (*env)->NewObjectArray(env, t->num_columns, object_class, NULL);
        for (int i = 0; i < t->num_columns; i++) {
            Value *v = &r->image[0][i];
            jobject value = NULL;
            if (v->is_null || !v->data) {
                value = NULL;
            } else if (t->types[i] == 3 || t->types[i] == 14) {
                value = (*env)->NewByteArray(env, v->len);
                (*env)->SetByteArrayRegion(env, value, 0, v->len, (const jbyte *)v->data);
            } else {
                value = (*env)->NewStringUTF(env, v->data);
            }
            (*env)->SetObjectArrayElement(env, row, i, value);
        }
        (*env)->SetObjectArrayElement(env, rows, index, row);
    }
    return rows;
}

JNIEXPORT jboolean JNICALL FN(SyncServerStub, isDoneAddingRows)(JNIEnv *env, jclass cls, jlong tab)
{
    return ((Table *)PTR(tab))->done_adding != 0;
}

JNIEXPORT jlong JNICALL FN(SyncServerStub, newNamedParamAccess)(JNIEnv *env, jclass cls)
{
    NamedParamAccess *a = calloc(1, sizeof(NamedParamAccess));
    pthread_mutex_init(&a->lock, NULL);
    return HANDLE(a);
}

JNIEXPORT jlong JNICALL FN(SyncServerStub, newNamedParamData)(JNIEnv *env, jclass cls)
{
    return HANDLE(calloc(1, sizeof(NamedParamData)));
}
