/*
 * Gives each listener class a second name, so code may use either name and get the same class. An
 * alias makes no new type, so instances, casts and is-checks are shared by both names. Being
 * internal, these names are seen only inside this module, while the classes they stand for keep
 * their own visibility.
 */
package c.activity.bookdetail

/*
 * BookDetailActivityControl names its button listeners by the download state they serve; the
 * listener files beside it hold the same classes (same arguments, same work) under their first
 * names.
 */
internal typealias StopDownloadClickListener = DownLoadBookZipClickListener
internal typealias PausedDownloadClickListener = DownLoadBookZipAgainClickListener
internal typealias StartDownloadClickListener = DownLoadBookPauseClickListener
internal typealias UpdateAndReadBookClickListener = DownLoadBookReadClickListener
internal typealias UpdateAndReadClickListener = ShowUpdateDownloadDialogClickListener
internal typealias ReadTeachClickListener = UpdateDownLoadButtonClickListener
internal typealias ReadBookClickListener = UpdateDownLoadButtonSecondClickListener
internal typealias ReadTeacherClickListener = DownLoadTeacherReadClickListener
internal typealias StopTeacherDownloadClickListener = DownLoadTeacherClickListener
internal typealias PausedTeacherDownloadClickListener = DownLoadTeacherZipClickListener
internal typealias StartTeacherDownloadClickListener = DownLoadTeacherPauseClickListener
internal typealias TeacherDownloadDialogCallback = DoDownloadTeacherDialogCallback
internal typealias TeachingTabSelectListener = RefershTeachingViewsTabListener
