package com.valvinor.texas;

public final class R {
    public static final class drawable {
        public static final int btn_crop_operator=0x7f020000;
        public static final int btn_crop_pressed=0x7f020001;
        public static final int camera_crop_height=0x7f020002;
        public static final int camera_crop_width=0x7f020003;
        public static final int feedback_back_btn=0x7f020005;
        public static final int ic_launcher=0x7f020054;
        public static final int ic_rotate_left=0x7f020055;
        public static final int ic_rotate_right=0x7f020056;
        public static final int indicator_autocrop=0x7f020057;
        public static final int progressbar=0x7f020059;
        public static final int push=0x7f02005a;
        public static final int selector_crop_button=0x7f02005b;
        public static final int start_img=0x7f02005c;
        public static final int start_img_jp=0x7f02005d;
    }
    public static final class id {
        public static final int TitleBackBtn=0x7f080000;
        public static final int Titletext=0x7f080001;
        public static final int alphabetButton=0x7f080005;
        public static final int contacts_list_view=0x7f080002;
        public static final int dailingcode=0x7f08000d;
        public static final int discard=0x7f08000f;
        public static final int image=0x7f08000e;
        public static final int imageView1=0x7f080008;
        public static final int name=0x7f08000c;
        public static final int name_layout=0x7f08000b;
        public static final int rotateLeft=0x7f080010;
        public static final int rotateRight=0x7f080011;
        public static final int save=0x7f080012;
        public static final int section_toast_layout=0x7f080006;
        public static final int section_toast_text=0x7f080007;
        public static final int show_request_progress_bar=0x7f080016;
        public static final int sort_key=0x7f08000a;
        public static final int sort_key_layout=0x7f080009;
        public static final int title=0x7f080004;
        public static final int title_layout=0x7f080003;
        public static final int webview=0x7f080015;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main_launch_jp=0x7f030001;
        public static final int contact_item=0x7f030002;
        public static final int cropimage=0x7f030003;
        public static final int main=0x7f030004;
        public static final int webview=0x7f030006;
    }
    public static final class string {
        public static final int addfriend_content_end=0x7f050021;
        public static final int addfriend_content_start=0x7f050020;
        public static final int addfriend_title_end=0x7f05001f;
        public static final int app_name=0x7f050006;
        public static final int cancel=0x7f050000;
        public static final int confirm=0x7f05000f;
        public static final int downloading=0x7f050010;
        public static final int fb_app_id=0x7f050007;
        public static final int fb_app_id_google=0x7f050008;
        public static final int fb_appid_hwml=0x7f050009;
        public static final int find_new_version=0x7f05000b;
        public static final int invite_content=0x7f05001b;
        public static final int invite_des_1=0x7f050014;
        public static final int invite_des_2=0x7f050015;
        public static final int invite_des_3=0x7f050016;
        public static final int invite_des_4=0x7f050017;
        public static final int invite_title_end=0x7f05001a;
        public static final int network_change=0x7f05000e;
        public static final int network_lost=0x7f050013;
        public static final int no_storage_card=0x7f050004;
        public static final int not_enough_space=0x7f050005;
        public static final int not_wifi_des=0x7f050012;
        public static final int preparing_card=0x7f050003;
        public static final int reward_content_end=0x7f05001e;
        public static final int reward_content_start=0x7f05001d;
        public static final int reward_title=0x7f05001c;
        public static final int save=0x7f050001;
        public static final int saving_image=0x7f050002;
        public static final int select_country=0x7f050018;
        public static final int sim_card_not_ready=0x7f050022;
        public static final int skip_btn_label=0x7f05000d;
        public static final int sms_send_success=0x7f050023;
        public static final int unsupport_google_payment=0x7f050019;
        public static final int update_btn_label=0x7f05000c;
        public static final int update_title=0x7f05000a;
        public static final int wifi_des=0x7f050011;
    }
    public static final class style {
        public static final int CropButton=0x7f060000;
    }
}
